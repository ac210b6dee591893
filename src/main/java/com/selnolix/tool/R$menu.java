/*
 * Five menu constants rise from 2131689472 to 2131689477, skipping 2131689475, and none falls
 * inside the layout range.
 */
package com.selnolix.tool;

public final class R$menu {
  public static final int home_toolbar_menu = 2131689472;
  
  public static final int media_image_video_menu = 2131689473;
  
  public static final int media_recently_menu = 2131689474;
  
  public static final int multi_select_menu = 2131689476;
  
  public static final int select_all_menu = 2131689477;
}
