/*
 * Holds the compile-time int ids ic_launcher and ic_launcher_round.
 */
package com.selnolix.interactive;

public final class R$mipmap {
	public static final int ic_launcher = 2131755010;
	public static final int ic_launcher_round = 2131755011;

	public R$mipmap() {
	}
}
