/*
 * Holds resource IDs for integer resources, not the integers themselves; callers pass a field to
 * Resources.getInteger to read the configured number, such as an animation length. Every value
 * starts with 0x7F0C: 2131492864 is 0x7F0C0000, entry 0.
 */
package com.selnolix.multiscreen.app_manager;

public final class R$integer {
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
	/**
	 * Jumps from 2131492873 to 2131492876 (entries 9 to 12), so the entry numbers are not
	 * contiguous.
	 */
	public static final int hide_password_duration = 2131492876;
	/**
	 * Jumps from entry 12 to entry 46 (2131492876 to 2131492910).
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
}
