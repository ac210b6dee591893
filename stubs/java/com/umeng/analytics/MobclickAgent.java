// Stand-in for the Umeng analytics SDK (not served; an analytics service is not rebuilt): the
// events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void reportError(Context context, String error) {
    }
}
