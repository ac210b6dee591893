/*
 * Maps six XML-resource names to int ids. As in the string table, the values rise with the names,
 * and callers get them inlined at compile time.
 */
package com.selnolix.family_message;

public final class R$xml {
    public static final int file_paths = 2132213760;
    public static final int standalone_badge = 2132213764;
    public static final int standalone_badge_gravity_bottom_end = 2132213765;
    public static final int standalone_badge_gravity_bottom_start = 2132213766;
    public static final int standalone_badge_gravity_top_start = 2132213767;
    public static final int standalone_badge_offset = 2132213768;
}
