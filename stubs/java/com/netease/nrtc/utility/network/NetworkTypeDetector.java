// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.utility.network;

import android.content.Context;

public final class NetworkTypeDetector {
    public static int getNetworkType(Context context) {
        return 0;
    }
}
