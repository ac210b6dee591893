package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for Tencent XG push (not served by a registry): registration is accepted and no
 * notification ever arrives.
 */
public class XGPushManager {

    public static void registerPush(Context context) {
    }

    public static void unregisterPush(Context context) {
    }

    /** Tags the device on the push server (the TV's platform or version); the stand-in keeps none. */
    public static void setTag(Context context, String tag) {
    }

    public static void setPushNotificationBuilder(Context context, int id, XGCustomPushNotificationBuilder builder) {
    }
}
