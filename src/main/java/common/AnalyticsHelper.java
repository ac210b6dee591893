package common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The legacy screens' event reporting: each call hands one event to MobclickAgent, with its
 * attribute as a one-entry map where a key and value are given. (Also named __.AnalyticsHelper
 * and common.EventTracker in the legacy sources; those callers use this class.)
 */
public class AnalyticsHelper {

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void onEvent(Context context, String event, String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        MobclickAgent.onEvent(context, event, map);
    }

    public static void onMobclickAgentEvent(Context context, String event) {
        onEvent(context, event);
    }

    public static void onMobclickAgentEvent(Context context, String event, String key, String value) {
        onEvent(context, event, key, value);
    }

    public static void onReportError(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }
}
