/*
 * Holds the single compile-time int id mtrl_badge_content_description, read statically.
 */
package com.selnolix.interactive;

public final class R$plurals {
	public static final int mtrl_badge_content_description = 2131820546;

	public R$plurals() {
	}
}
