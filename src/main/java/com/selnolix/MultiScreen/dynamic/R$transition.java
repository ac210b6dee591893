/*
 * Holds constant IDs for eighteen transition resources, all with the lb_ prefix, numbered one
 * apart from 2132148224 to 2132148241 in alphabetical order.
 */
package com.selnolix.MultiScreen.dynamic;

public final class R$transition {
  /**
   * Transition IDs occupy their own range, above the ranges of the other resource classes shown,
   * so a number alone is enough to tell a transition apart from a layout or menu.
   */
  public static final int lb_browse_enter_transition = 2132148224;
  public static final int lb_browse_entrance_transition = 2132148225;
  /**
   * lb_browse_headers_in holds 2132148226 and lb_browse_headers_out holds 2132148227, because "in"
   * sorts before "out".
   */
  public static final int lb_browse_headers_in = 2132148226;
  public static final int lb_browse_headers_out = 2132148227;
  public static final int lb_browse_return_transition = 2132148228;
  public static final int lb_details_enter_transition = 2132148229;
  public static final int lb_details_return_transition = 2132148230;
  public static final int lb_enter_transition = 2132148231;
  /**
   * lb_guidedstep_activity_enter sorts ahead of lb_guidedstep_activity_enter_bottom because it is
   * a prefix of it, so the shorter name holds the lower value, 2132148232.
   */
  public static final int lb_guidedstep_activity_enter = 2132148232;
  public static final int lb_guidedstep_activity_enter_bottom = 2132148233;
  public static final int lb_return_transition = 2132148234;
  public static final int lb_shared_element_enter_transition = 2132148235;
  public static final int lb_shared_element_return_transition = 2132148236;
  public static final int lb_title_in = 2132148237;
  public static final int lb_title_out = 2132148238;
  public static final int lb_vertical_grid_enter_transition = 2132148239;
  public static final int lb_vertical_grid_entrance_transition = 2132148240;
  public static final int lb_vertical_grid_return_transition = 2132148241;
}
