// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.base;

public final class StringUtils {
    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
