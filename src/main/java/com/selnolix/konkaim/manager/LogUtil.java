/*
 * Thin wrappers over android.util.Log error and debug output that print only while LOG is true.
 * The one-argument forms use the tag "log".
 */
package com.selnolix.konkaim.manager;

import android.util.Log;

public class LogUtil{
    private static final String OPEN_LOG = "log";
    /**
     * Because this is false and final, every method here returns without writing anything.
     */
    public static final boolean LOG = false;

    public static void e(String log){
        if(LOG){
            Log.e(OPEN_LOG, log);
        }
    }

    public static void e(String tag,String log){
        if(LOG){
            Log.e(tag,log);
        }
    }

    public static void d(String log){
        if(LOG){
            Log.d(OPEN_LOG, log);
        }
    }
    public static void d(String tag, String log){
        if(LOG){
            Log.d(tag,log);
        }
    }

}
