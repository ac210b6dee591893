package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for Tencent XG push (not served by a registry): registration is accepted and no
 * notification ever arrives.
 */
public class XGPushManager {

    public static void registerPush(Context context) {
    }

    public static void setPushNotificationBuilder(Context context, int id, XGCustomPushNotificationBuilder builder) {
    }
}
