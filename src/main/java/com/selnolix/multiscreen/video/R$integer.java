/*
 * Publishes 25 integer-type resource IDs as int constants that other code reads through the class
 * name. Values rise with the alphabetical order of the names and stay within 2131492864 to
 * 2131492923. No other class here uses any value in that range.
 */
package com.selnolix.multiscreen.video;

public final class R$integer {
    /**
     * A static final int set from a literal is copied by javac into every class that reads it, so
     * a changed value reaches callers only after they are recompiled.
     */
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int animation_default_duration = 2131492866;
    public static final int app_bar_elevation_anim_duration = 2131492867;
    public static final int bottom_sheet_slide_duration = 2131492868;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int config_tooltipAnimTime = 2131492870;
    public static final int default_circle_indicator_orientation = 2131492871;
    public static final int design_snackbar_text_max_lines = 2131492872;
    public static final int design_tab_indicator_anim_duration_ms = 2131492873;
    public static final int exo_media_button_opacity_percentage_disabled = 2131492874;
    public static final int exo_media_button_opacity_percentage_enabled = 2131492875;
    public static final int hide_password_duration = 2131492876;
    /**
     * Values jump here from 2131492876 to 2131492910, so a field's number cannot be worked out
     * from its place in the list.
     */
    public static final int mtrl_badge_max_character_count = 2131492910;
    public static final int mtrl_btn_anim_delay_ms = 2131492911;
    public static final int mtrl_btn_anim_duration_ms = 2131492912;
    public static final int mtrl_calendar_header_orientation = 2131492913;
    public static final int mtrl_calendar_selection_text_lines = 2131492914;
    public static final int mtrl_calendar_year_selector_span = 2131492915;
    public static final int mtrl_card_anim_delay_ms = 2131492916;
    public static final int mtrl_card_anim_duration_ms = 2131492917;
    public static final int mtrl_chip_anim_duration = 2131492918;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131492919;
    public static final int show_password_duration = 2131492920;
    public static final int status_bar_notification_info_maxnum = 2131492923;

    /**
     * Empty constructor; every member is static, so an instance carries no state.
     */
    public R$integer() {
    }
}
