/*
 * Maps the single font resource name to its Android resource ID.
 */
package com.selnolix.kplayer;

public final class R$font {
  public static final int roboto_medium_numbers = 0x7f090000;
}
