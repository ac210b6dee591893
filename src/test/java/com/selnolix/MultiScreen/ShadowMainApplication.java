package com.selnolix.MultiScreen;

import android.os.StrictMode;

import dalvik.system.CloseGuard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The test JVM must not end: Robolectric calls onTerminate after each test, and MainApplication's
 * onTerminate ends the process through appExit. Here appExit does nothing but drop the VM policy
 * that the ended process set (RemoteVAF.init sets one with penaltyDeath), so that it does not
 * reach the next test.
 */
@Implements(MainApplication.class)
public class ShadowMainApplication extends ShadowApplication {
    static {
        // An app's process starts with CloseGuard off (Android's ActivityThread.main turns it off;
        // Robolectric leaves it on). Left on, a resource that one test left open and the collector
        // finalizes later is reported to whatever VM policy is set then, and penaltyDeath ends the
        // whole run.
        CloseGuard.setEnabled(false);
    }

    @Implementation
    protected void appExit() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }
}
