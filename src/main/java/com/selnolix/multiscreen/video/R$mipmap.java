/*
 * Holds two mipmap resource IDs as int constants, with consecutive values 2131755010 and
 * 2131755011.
 */
package com.selnolix.multiscreen.video;

public final class R$mipmap {
    public static final int ic_launcher = 2131755010;
    public static final int ic_launcher_round = 2131755011;

    public R$mipmap() {
    }
}
