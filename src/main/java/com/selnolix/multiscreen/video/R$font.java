/*
 * Holds one compile-time int font identifier: 2131296256, which is 0x7F090000.
 */
package com.selnolix.multiscreen.video;

public final class R$font {
    public static final int roboto_medium_numbers = 2131296256;
}
