/*
 * Three compile-time constants, consecutive from 2131755010 to 2131755012.
 */
package com.selnolix.tool;

public final class R$mipmap {
  public static final int ic_launcher = 2131755010;
  
  public static final int ic_launcher_round = 2131755011;
  
  public static final int ic_launcherkkim = 2131755012;
}
