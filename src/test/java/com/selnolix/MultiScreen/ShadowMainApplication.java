package com.selnolix.MultiScreen;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The test JVM must not end: Robolectric calls onTerminate after each test, and MainApplication's
 * onTerminate ends the process through appExit. Here appExit does nothing.
 */
@Implements(MainApplication.class)
public class ShadowMainApplication extends ShadowApplication {
    @Implementation
    protected void appExit() {
    }
}
