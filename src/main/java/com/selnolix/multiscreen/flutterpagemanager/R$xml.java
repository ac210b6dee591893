/*
 * Holds resource IDs for the package's XML resources, each a compile-time constant with prefix
 * 0x7f17. Indices skip 2 and 3, so IDs cannot be computed by counting.
 */
package com.selnolix.multiscreen.flutterpagemanager;

public final class R$xml {
    public static final int file_paths = 0x7f170000;
    public static final int flutter_image_picker_file_paths = 0x7f170001;
    public static final int standalone_badge = 0x7f170004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f170005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f170006;
    public static final int standalone_badge_gravity_top_start = 0x7f170007;
    public static final int standalone_badge_offset = 0x7f170008;
}
