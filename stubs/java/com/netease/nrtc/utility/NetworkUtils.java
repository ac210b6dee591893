// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.utility;

public final class NetworkUtils {
    /** The engine watches no network here: 0, unknown. */
    public static int getType() {
        return 0;
    }
}
