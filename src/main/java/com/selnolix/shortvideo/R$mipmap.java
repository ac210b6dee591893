/*
 * Holds the two launcher icon identifiers as compile-time int constants, which are copied into
 * every class that reads them.
 */
package com.selnolix.shortvideo;

public final class R$mipmap {
    public static final int ic_launcher = 2131755010;
    public static final int ic_launcher_round = 2131755011;
}
