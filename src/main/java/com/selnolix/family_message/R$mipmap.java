/*
 * Holds two launcher icon constants, and ic_launcher_round's value 2131755011 is one above
 * ic_launcher's 2131755010.
 */
package com.selnolix.family_message;

public final class R$mipmap {
    public static final int ic_launcher = 2131755010;
    public static final int ic_launcher_round = 2131755011;
}
