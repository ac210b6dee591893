/*
 * Names two constants with adjacent values, 2131755010 and 2131755011, so callers can look them up
 * by name.
 */
package com.selnolix.common;

public final class R$mipmap {
    public static final int ic_launcher = 2131755010;
    public static final int ic_launcher_round = 2131755011;
}
