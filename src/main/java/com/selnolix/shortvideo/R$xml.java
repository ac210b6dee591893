/*
 * Holds six int constants sharing the high bits 0x7f17, ascending with name order; as compile-time
 * constants they are inlined into any reader.
 */
package com.selnolix.shortvideo;

public final class R$xml {
    public static final int file_paths = 0x7f170000;
    public static final int standalone_badge = 0x7f170004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f170005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f170006;
    public static final int standalone_badge_gravity_top_start = 0x7f170007;
    public static final int standalone_badge_offset = 0x7f170008;
}
