/*
 * Holds a single named int constant, which the compiler copies into every caller at compile time.
 */
package com.selnolix.common;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;
}
