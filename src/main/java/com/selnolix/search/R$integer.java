/*
 * Holds 23 named int constants for integer entries, with values rising from 2131492864 to
 * 2131492923 and gaps along the way. As in the drawable class, there are no methods and no state,
 * and each literal is inlined into callers at compile time. Each stored number is the large
 * literal shown, not a small duration, count or alpha value.
 */
package com.selnolix.search;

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
   * Skips 2131492874 and 2131492875. The next entry jumps to 2131492910, which starts an
   * eleven-value run ending at 2131492920.
   */
  public static final int hide_password_duration = 2131492876;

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
