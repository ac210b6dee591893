// Stand-in for the NetEase AVChat SDK (not served): there is no codec config to copy.
package com.netease.nimlib.sdk.avchat;

import android.content.Context;

public class AVChatHwCompat {
    public static void copyFromAsset(Context context, String name) {
    }
}
