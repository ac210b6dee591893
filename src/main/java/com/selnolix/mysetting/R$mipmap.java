/*
 * Holds two consecutive constant int identifiers, 2131755010 and 2131755011, for mipmap resources.
 */
package com.selnolix.mysetting;

public final class R$mipmap {

    public static final int ic_launcher=2131755010;
    public static final int ic_launcher_round=2131755011;

}
