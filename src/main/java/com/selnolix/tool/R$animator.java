package com.selnolix.tool;

public final class R$animator
{
  public static final int design_appbar_state_list_animator = 2130837504;
  public static final int design_fab_hide_motion_spec = 2130837505;
  public static final int design_fab_show_motion_spec = 2130837506;
  /**
   * Values jump from 2130837506 to 2130837534 and leave 27 values unused in between, so these
   * numbers only identify resources and never count them.
   */
  public static final int mtrl_btn_state_list_anim = 2130837534;
  public static final int mtrl_btn_unelevated_state_list_anim = 2130837535;
  public static final int mtrl_card_state_list_anim = 2130837536;
  public static final int mtrl_chip_state_list_anim = 2130837537;
  public static final int mtrl_extended_fab_change_size_motion_spec = 2130837538;
  public static final int mtrl_extended_fab_hide_motion_spec = 2130837539;
  public static final int mtrl_extended_fab_show_motion_spec = 2130837540;
  public static final int mtrl_extended_fab_state_list_animator = 2130837541;
  public static final int mtrl_fab_hide_motion_spec = 2130837542;
  public static final int mtrl_fab_show_motion_spec = 2130837543;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837544;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837545;
}
