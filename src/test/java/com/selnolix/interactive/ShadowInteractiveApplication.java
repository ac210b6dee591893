package com.selnolix.interactive;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The test JVM must not end: Robolectric calls onTerminate after each test, and the module's
 * onTerminate (reached through ServiceLocator) ends the process through appExit. Here appExit
 * does nothing.
 */
@Implements(InteractiveApplication.class)
public class ShadowInteractiveApplication extends ShadowApplication {
    @Implementation
    protected void appExit() {
    }
}
