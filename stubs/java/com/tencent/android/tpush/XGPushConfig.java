package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for Tencent XG push's config: no device token is ever issued. */
public class XGPushConfig {

    public static String getToken(Context context) {
        return null;
    }
}
