/*
 * Holds three plurals resource IDs as int constants, consecutive from 2131820544 to 2131820546 in
 * name order.
 */
package com.selnolix.multiscreen.video;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 2131820544;
    public static final int exo_controls_rewind_by_amount_description = 2131820545;
    public static final int mtrl_badge_content_description = 2131820546;

    public R$plurals() {
    }
}
