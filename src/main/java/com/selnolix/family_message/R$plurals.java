/*
 * Holds a single compile-time int constant that is copied into each class reading it.
 */
package com.selnolix.family_message;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;
}
