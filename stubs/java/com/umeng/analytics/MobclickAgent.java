package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (not served by a registry): the calls the app makes, with no
 * report sent anywhere.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onResume(Context context, String appKey, String channel) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void reportError(Context context, String error) {
    }

    /** Saves the statistics before the app kills its process: nothing is kept here. */
    public static void onKillProcess(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
