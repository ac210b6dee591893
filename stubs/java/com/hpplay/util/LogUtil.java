package com.hpplay.util;

import android.util.Log;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: its log, handed on to android.util.Log while debug is on. */
public class LogUtil {
    private static boolean debug = true;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void i(String tag, String message) {
        if (debug) {
            Log.i(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
