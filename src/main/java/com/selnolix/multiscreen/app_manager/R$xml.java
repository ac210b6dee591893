/*
 * Holds int identifiers for XML resources as compile-time constants that callers compile in
 * directly.
 */
package com.selnolix.multiscreen.app_manager;

public final class R$xml {
    /**
     * file_paths at 2132213760 sits 4 below the standalone_badge run, which then counts up by one
     * through 2132213768.
     */
    public static final int file_paths = 2132213760;
    public static final int standalone_badge = 2132213764;
    public static final int standalone_badge_gravity_bottom_end = 2132213765;
    public static final int standalone_badge_gravity_bottom_start = 2132213766;
    public static final int standalone_badge_gravity_top_start = 2132213767;
    public static final int standalone_badge_offset = 2132213768;
}
