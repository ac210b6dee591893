/*
 * Stores one boolean flag in the private kkim preference file through two static helpers that log
 * each access and tolerate a null context.
 */
package com.selnolix.konkaim.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnolix.konkaim.manager.LogUtil;

public class MySharedPreferences {
    //app share data
    private static final String KKIM = "kkim";

    private static final String CONVERSE_EXIT_STATE = "converse_exit_state";

    public static boolean getConverseExitState(Context context) {
        // A null context yields false, the same as a stored false, while a key that was never
        // saved yields true.
        if (context == null) return false;
        SharedPreferences preferences = context.getSharedPreferences(KKIM, Context.MODE_PRIVATE);
        boolean converse_exit_state = preferences.getBoolean(CONVERSE_EXIT_STATE, true);
        LogUtil.d("imdev >> get converse_exit_state data = " + converse_exit_state);
        return converse_exit_state;
    }

    public static void saveConverseExitState(boolean state,Context context) {
        if (context == null) return;
        LogUtil.d("imdev >> converse_exit_state = " + state);
        // commit writes synchronously and its boolean result is ignored, so the following log line
        // runs either way.
        context.getSharedPreferences(KKIM,Context.MODE_PRIVATE).edit().putBoolean(CONVERSE_EXIT_STATE,state).commit();
        LogUtil.d("imdev >> save share data ok");
    }
}
