/*
 * Holds constant IDs for three mipmap resources, numbered one apart from 2131755010 in name order.
 */
package com.selnolix.MultiScreen.dynamic;

public final class R$mipmap {
  public static final int ic_launcher = 2131755010;
  public static final int ic_launcher_round = 2131755011;
  public static final int ic_launcherkkim = 2131755012;
}
