/*
 * Holds a single font resource id, 0x7f090000, under type byte 0x09.
 */
package com.selnolix.shortvideo;

public final class R$font {
    public static final int roboto_medium_numbers = 0x7f090000;
}
