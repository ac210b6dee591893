/*
 * Holds a single plural-string resource ID, 0x7f110002, as a compile-time constant.
 */
package com.selnolix.multiscreen.flutterpagemanager;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f110002;
}
