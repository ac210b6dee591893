/*
 * Application subclass that, once created, publishes itself through two static fields, builds the
 * action map, and records in topActivity the activity that most recently went through create,
 * start or resume. The static fields stay null until onCreate runs, so code must not read them
 * before the application is created. The lifecycle callbacks are registered on the application
 * itself, so they cover every activity in this process from then on, and each one also logs the
 * event.
 */
package com.selnolix.multiscreen.app_manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.selnolix.multiscreen.app_manager.util.ConfigKt;

public class APPManagerApplication extends Application{

    /**
     * Null before onCreate; afterwards it holds the same object as INSTANCE.
     */
    public static Application appContext;
    /** The same application, under the name the app-manager actions and the bridge read. */
    public static Application INSTANCE;
    public static Activity topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context of an Application is the Application itself, which is why the
        // cast to Application holds.
        appContext = (Application) getApplicationContext();
        INSTANCE = appContext;

        // Runs after both static fields are assigned, so anything it reaches through INSTANCE
        // already sees this application.
        ConfigKt.initActionMap();
        Log.i("APPManagerApplication", "dynamic module init is called");
        // topActivity is set on created, started and resumed only. It is never cleared, so
        // after pause, stop or destroy it still holds that activity.
        appContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
                Log.e("onActivityCreated===",activity + ";jdoe");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                topActivity = activity;
                Log.e("onActivityStarted===",activity + ";jdoe");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
                Log.e("onActivityResumed===",activity + ";jdoe");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e("onActivityPaused===",activity + ";jdoe");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.e("onActivityStopped===",activity + ";jdoe");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("onActivityDestroyed===",activity + ";jdoe");
            }
        });
    }
}
