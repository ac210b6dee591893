package com.selnolix.tool;

/**
 * A single constant, 2131820546, which matches no value in the other classes here.
 */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131820546;
}
