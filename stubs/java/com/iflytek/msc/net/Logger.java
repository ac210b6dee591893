package com.iflytek.msc.net;

import android.util.Log;

/** Stand-in for the iFlytek speech engine's log (not served): each line goes to the Android log. */
public class Logger {
    public static void log(String message) {
        Log.d("MSC", message);
    }
}
