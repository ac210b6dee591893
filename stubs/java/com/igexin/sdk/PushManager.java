package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's entry point (the real SDK is not served by a registry).
 * initialize registers nothing with any server; messages reach the app's GTIntentService only
 * when something starts that service with an intent (see GTIntentService).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (logger != null) logger.log("initialize " + context.getPackageName());
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }
}
