/*
 * Holds a single plurals resource identifier as a compile-time constant that javac copies into its
 * readers.
 */
package com.selnolix.multiscreen.app_manager;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;
}
