// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.base;

public final class Assertions {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
