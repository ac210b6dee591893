package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for Umeng's online parameters (not served by a registry): there is no server to ask,
 * so an update leaves the parameters as they are.
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }
}
