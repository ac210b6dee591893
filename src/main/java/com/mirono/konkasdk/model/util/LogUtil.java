/*
 * Writes debug messages to the Android log under one fixed tag, unless the static switch, on by
 * default, is off.
 */
package com.mirono.konkasdk.model.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "VKSDK";

    private static boolean isShowLog = true;

    public static void d(String msg) {
        if (isShowLog)
            Log.d(TAG, msg);
    }

    public static void setShowLog(boolean isShowLog) {
        LogUtil.isShowLog = isShowLog;
    }
}
