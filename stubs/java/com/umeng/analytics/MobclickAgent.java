package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves. Page and event reports have no
 * analytics service to reach here, so they are dropped.
 */
public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
