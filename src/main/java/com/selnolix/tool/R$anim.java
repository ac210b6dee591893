/*
 * Holds integer identifiers for animation resources, one public static final int per animation, so
 * other code can name an animation by constant instead of by its raw number. The class has no
 * state and no methods, and callers only read its fields.
 */
package com.selnolix.tool;

/**
 * Declared final with only constant fields, so it acts purely as a namespace. Each field is a
 * compile-time constant, so Java copies its value into every class that reads it, and a changed
 * value reaches those classes only after they are recompiled.
 */
public final class R$anim
{
  /**
   * Every value here is distinct, and values rise in declaration order starting at 2130771968.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * The sequence skips 2130771980 between abc_tooltip_exit and this entry, so IDs are not dense
   * and must never be computed by adding an offset to a neighbouring constant.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
  public static final int commontools_rotate = 2130771993;
  public static final int design_bottom_sheet_slide_in = 2130771994;
  public static final int design_bottom_sheet_slide_out = 2130771995;
  public static final int design_snackbar_in = 2130771996;
  public static final int design_snackbar_out = 2130771997;
  public static final int fade_in = 2130771998;
  public static final int fade_out = 2130771999;
  public static final int fragment_fast_out_extra_slow_in = 2130772000;
  /**
   * This is another gap: no field here takes 2130772001 to 2130772003, which lie between
   * fragment_fast_out_extra_slow_in at 2130772000 and this entry.
   */
  public static final int mtrl_bottom_sheet_slide_in = 2130772004;
  public static final int mtrl_bottom_sheet_slide_out = 2130772005;
  public static final int mtrl_card_lowers_interpolator = 2130772006;
  public static final int pickerview_dialog_scale_in = 2130772007;
  public static final int pickerview_dialog_scale_out = 2130772008;
  public static final int pickerview_slide_in_bottom = 2130772009;
  public static final int pickerview_slide_out_bottom = 2130772010;
  public static final int slide_in = 2130772011;
  /**
   * slide_out is 2130772014, three above slide_in at 2130772011, so even paired names need not
   * have adjacent values.
   */
  public static final int slide_out = 2130772014;
}
