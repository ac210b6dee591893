/*
 * Maps integer resource names to their resource ids, all starting with 0x7f0c. A field holds only
 * an id, not the configured number; the number comes from Resources.getInteger(id). The ids jump
 * from 0x7f0c000c to 0x7f0c002e, then skip again after 0x7f0c0038.
 */
package com.selnolix.shortvideo;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0c0000;
    public static final int abc_config_activityShortDur = 0x7f0c0001;
    public static final int animation_default_duration = 0x7f0c0002;
    public static final int app_bar_elevation_anim_duration = 0x7f0c0003;
    public static final int bottom_sheet_slide_duration = 0x7f0c0004;
    public static final int cancel_button_image_alpha = 0x7f0c0005;
    public static final int config_tooltipAnimTime = 0x7f0c0006;
    public static final int default_circle_indicator_orientation = 0x7f0c0007;
    public static final int design_snackbar_text_max_lines = 0x7f0c0008;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c0009;
    public static final int exo_media_button_opacity_percentage_disabled = 0x7f0c000a;
    public static final int exo_media_button_opacity_percentage_enabled = 0x7f0c000b;
    public static final int hide_password_duration = 0x7f0c000c;
    /**
     * 0x7f0c002e is an id, not the maximum count itself; comparing it with a character count would
     * give a meaningless result.
     */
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
    /**
     * Last and highest id in the class, 0x7f0c003b, three above show_password_duration.
     */
    public static final int status_bar_notification_info_maxnum = 0x7f0c003b;
}
