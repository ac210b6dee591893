/*
 * Holds two compile-time int constants identifying mipmap resources, one per field.
 */
package com.selnolix.search;

public final class R$mipmap {
    public static final int ic_launcher = 2131755010;
    public static final int ic_launcher_round = 2131755011;
}
