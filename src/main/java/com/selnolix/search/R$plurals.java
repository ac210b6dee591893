/*
 * Holds a single compile-time int constant that identifies a plurals resource.
 */
package com.selnolix.search;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;
}
