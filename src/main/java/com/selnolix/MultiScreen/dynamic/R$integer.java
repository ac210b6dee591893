/*
 * Holds named int ID constants for the integer group as static fields, with no methods or
 * instances. All values share the 0x7f0c high bits and differ in the low bits, so each name maps
 * to a distinct value. Every field but one is a compile-time constant that callers inline at build
 * time. The exception, default_circle_indicator_orientation, is set during class initialization,
 * so readers fetch it from this class at run time.
 */
package com.selnolix.MultiScreen.dynamic;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0c0000;
    public static final int abc_config_activityShortDur = 0x7f0c0001;
    public static final int animation_default_duration = 0x7f0c0002;
    public static final int app_bar_elevation_anim_duration = 0x7f0c0003;
    public static final int bottom_sheet_slide_duration = 0x7f0c0004;
    public static final int cancel_button_image_alpha = 0x7f0c0005;
    public static final int config_tooltipAnimTime = 0x7f0c0006;
    /**
     * Declared without an initializer, this blank final is not a constant expression, so the
     * compiler does not copy its value into other classes. The static block must assign it exactly
     * once, or the class will not compile.
     */
    public static final int default_circle_indicator_orientation;
    public static final int design_snackbar_text_max_lines = 0x7f0c0008;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0009;
    /**
     * Values rise by one per line from 0x7f0c0000, except here: the step from 0x7f0c0009 to
     * 0x7f0c000c skips two values. No code should derive one ID from another by adding an offset.
     */
    public static final int hide_password_duration = 0x7f0c000c;
    public static final int lb_browse_headers_transition_delay = 0x7f0c000d;
    public static final int lb_browse_headers_transition_duration = 0x7f0c000e;
    public static final int lb_browse_rows_anim_duration = 0x7f0c000f;
    public static final int lb_card_activated_animation_duration = 0x7f0c0010;
    public static final int lb_card_selected_animation_delay = 0x7f0c0011;
    public static final int lb_card_selected_animation_duration = 0x7f0c0012;
    public static final int lb_details_description_body_max_lines = 0x7f0c0013;
    public static final int lb_details_description_body_min_lines = 0x7f0c0014;
    public static final int lb_details_description_subtitle_max_lines = 0x7f0c0015;
    public static final int lb_details_description_title_max_lines = 0x7f0c0016;
    public static final int lb_error_message_max_lines = 0x7f0c0017;
    public static final int lb_guidedactions_item_animation_duration = 0x7f0c0018;
    public static final int lb_guidedactions_item_description_min_lines = 0x7f0c0019;
    public static final int lb_guidedactions_item_title_max_lines = 0x7f0c001a;
    public static final int lb_guidedactions_item_title_min_lines = 0x7f0c001b;
    public static final int lb_guidedstep_activity_background_fade_duration_ms = 0x7f0c001c;
    public static final int lb_onboarding_header_description_delay = 0x7f0c001d;
    public static final int lb_onboarding_header_title_delay = 0x7f0c001e;
    public static final int lb_playback_bg_fade_in_ms = 0x7f0c001f;
    public static final int lb_playback_bg_fade_out_ms = 0x7f0c0020;
    public static final int lb_playback_controls_fade_in_ms = 0x7f0c0021;
    public static final int lb_playback_controls_fade_out_ms = 0x7f0c0022;
    public static final int lb_playback_controls_show_time_ms = 0x7f0c0023;
    public static final int lb_playback_controls_tickle_timeout_ms = 0x7f0c0024;
    public static final int lb_playback_description_fade_in_ms = 0x7f0c0025;
    public static final int lb_playback_description_fade_out_ms = 0x7f0c0026;
    public static final int lb_playback_rows_fade_delay_ms = 0x7f0c0027;
    public static final int lb_playback_rows_fade_in_ms = 0x7f0c0028;
    public static final int lb_playback_rows_fade_out_ms = 0x7f0c0029;
    public static final int lb_search_bar_speech_mode_background_alpha = 0x7f0c002a;
    public static final int lb_search_bar_text_mode_background_alpha = 0x7f0c002b;
    public static final int lb_search_orb_pulse_duration_ms = 0x7f0c002c;
    public static final int lb_search_orb_scale_duration_ms = 0x7f0c002d;
    public static final int mtrl_badge_max_character_count = 0x7f0c002e;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0c002f;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0c0030;
    public static final int mtrl_calendar_header_orientation = 0x7f0c0031;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0c0032;
    public static final int mtrl_calendar_year_selector_span = 0x7f0c0033;
    public static final int mtrl_card_anim_delay_ms = 0x7f0c0034;
    public static final int mtrl_card_anim_duration_ms = 0x7f0c0035;
    public static final int mtrl_chip_anim_duration = 0x7f0c0036;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c0037;
    public static final int show_password_duration = 0x7f0c0038;
    public static final int slideEdgeEnd = 0x7f0c0039;
    public static final int slideEdgeStart = 0x7f0c003a;
    /**
     * At 0x7f0c003b, this is the highest value in the group, and a new entry must take a value not
     * used above to keep every ID unique.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0c003b;

    static {
        // Runs once when the class is first initialized. The assigned 0x7f0c0007 falls between
        // config_tooltipAnimTime (0x7f0c0006) and design_snackbar_text_max_lines (0x7f0c0008), so
        // it stays unique across the class.
        default_circle_indicator_orientation = 0x7f0c0007;
    }
}
