package com.hpplay.auth;

import android.content.Context;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: reports a verified key to the SDK maker's server (not rebuilt: nothing is sent). */
public class AuthReporter {
    public static void report(Context context, String key) {
    }
}
