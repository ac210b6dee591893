package com.hpplay.common.utils;

import android.util.Log;

/** Stand-in for the Lelink (hpplay) SDK's logger, which no registry serves: Android's log. */
public class LeLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
