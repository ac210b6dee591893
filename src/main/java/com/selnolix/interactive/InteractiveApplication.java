/*
 * Keeps the running application and a shared TV configuration in static fields, reached through a
 * Kotlin-style companion object. The application shuts down the remote device link and kills its
 * own process when it terminates. onCreate stores the instance, so getInstance returns the live
 * object only after onCreate has run. appExit closes the device connection, unbinds and stops the
 * network service, and then ends the process.
 */
package com.selnolix.interactive;

import android.app.Application;
import android.os.Process;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.RemoteDeviceManager;
import kotlin.Metadata;
import unnamed.NetworkUtils;
import unnamed.TvConfigInfo;

@Metadata
public final class InteractiveApplication extends Application {
    /**
     * Both static fields point to one Companion object, so calls through either name read and
     * write the same static state.
     */
    public static final Companion companion = new Companion(null);
    /** The Kotlin name of the companion, as main_server's receiver calls it. */
    public static final Companion Companion = companion;
    /**
     * Stays null until onCreate assigns it.
     */
    public static InteractiveApplication instance = null;
    /**
     * Changed only through setMTvInfo, and null until that is called.
     */
    public static TvConfigInfo tvInfo = null;

    @Metadata
    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final InteractiveApplication getInstance() {
            InteractiveApplication interactiveApplication = InteractiveApplication.instance;
            if (interactiveApplication != null) {
                return interactiveApplication;
            }
            // Before onCreate has stored the instance, this builds a fresh object that is never
            // cached, so each such call returns a different object and none of them is the running
            // application.
            return new InteractiveApplication();
        }

        public final TvConfigInfo getMTvInfo() {
            return InteractiveApplication.tvInfo;
        }

        public final void setMTvInfo(TvConfigInfo tvConfigInfo) {
            InteractiveApplication.tvInfo = tvConfigInfo;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("Application", "InteractiveApplication onCreate");
        instance = this;
        if (!NetworkUtils.isMainProcess(this)) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d("Application", "InteractiveApplication onTerminate");
        // appExit never returns, so nothing can run after it in onTerminate.
        appExit();
    }

    public final void appExit() {
        if (RemoteDeviceManager.getInstance() != null) {
            if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
                RemoteDeviceManager.getInstance().closeDevConnect();
            }
            RemoteDeviceManager.getInstance().closeDevConnect();
            RemoteDeviceManager.getInstance().unBindNetworkService();
            RemoteDeviceManager.getInstance().stopNetworkService(getApplicationContext());
        }
        System.gc();
        Process.killProcess(Process.myPid());
        System.exit(0);
        // Reached only if System.exit were to return; it stops the method from ever completing
        // normally.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
