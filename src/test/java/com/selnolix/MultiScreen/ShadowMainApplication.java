package com.selnolix.MultiScreen;

import android.os.StrictMode;

import dalvik.system.CloseGuard;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import unnamed.LelinkService;
import unnamed.ServiceLocator;
import unnamed.VideoRouter;

/**
 * The test JVM must not end: Robolectric calls onTerminate after each test, and MainApplication's
 * onTerminate ends the process through appExit. Here appExit does nothing but drop the VM policy
 * that the ended process set (RemoteVAF.init sets one with penaltyDeath), and free the routers'
 * tap locks (a router lives as long as its process, here the JVM: a page one test opened must not
 * make the next test's first tap, within 500 ms of it, be ignored), so that neither reaches the
 * next test.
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
        for (Object router : new Object[] {ServiceLocator.service(VideoRouter.class), ServiceLocator.service(LelinkService.class)}) {
            for (Field field : router.getClass().getDeclaredFields()) {
                if (field.getType() == AtomicBoolean.class) {
                    field.setAccessible(true);
                    try {
                        ((AtomicBoolean) field.get(router)).set(false);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
