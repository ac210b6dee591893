/*
 * Holds three plural-string resource identifiers as compile-time constants; their values lie above
 * every layout and mipmap identifier.
 */
package com.selnolix.shortvideo;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 2131820544;
    public static final int exo_controls_rewind_by_amount_description = 2131820545;
    public static final int mtrl_badge_content_description = 2131820546;
}
