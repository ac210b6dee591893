/*
 * Holds six compile-time int constants identifying XML resources. The values rise in declaration
 * order but skip between the first and second field.
 */
package com.selnolix.search;

public final class R$xml {
    public static final int file_paths = 2132213760;
    public static final int standalone_badge = 2132213764;
    public static final int standalone_badge_gravity_bottom_end = 2132213765;
    public static final int standalone_badge_gravity_bottom_start = 2132213766;
    public static final int standalone_badge_gravity_top_start = 2132213767;
    public static final int standalone_badge_offset = 2132213768;
}
