/*
 * Holds int identifiers for XML resources as compile-time constants. Values rise with declaration
 * order but skip 2132213761 and 2132213763, so only the declared values name entries here.
 */
package com.selnolix.mysetting;

public final class R$xml {

    public static final int file_paths=2132213760;

    public static final int network_security_config=2132213762;

    /**
     * The five standalone_badge fields are consecutive, 2132213764 through 2132213768.
     */
    public static final int standalone_badge=2132213764;
    public static final int standalone_badge_gravity_bottom_end=2132213765;
    public static final int standalone_badge_gravity_bottom_start=2132213766;
    public static final int standalone_badge_gravity_top_start=2132213767;
    public static final int standalone_badge_offset=2132213768;

}
