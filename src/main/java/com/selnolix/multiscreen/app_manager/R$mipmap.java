/*
 * Holds two adjacent mipmap resource identifiers, 2131755010 and 2131755011, as compile-time
 * constants that are inlined into their readers.
 */
package com.selnolix.multiscreen.app_manager;

public final class R$mipmap {
    public static final int ic_launcher = 2131755010;
    public static final int ic_launcher_round = 2131755011;
}
