package com.selnolix.MultiScreen.dynamic;

/**
 * Holds the ID of the single quantity-dependent string (plurals) resource in this table.
 */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131820546;
}
