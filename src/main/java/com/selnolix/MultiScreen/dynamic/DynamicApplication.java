package com.selnolix.MultiScreen.dynamic;

import android.app.Application;

/**
 * The dynamic tab module's Application, the module's singleton: ServiceLocator creates it on the
 * app's base context, and its views read the display metrics through it.
 */
public class DynamicApplication extends Application {
    /** Set in onCreate and null until then. */
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
