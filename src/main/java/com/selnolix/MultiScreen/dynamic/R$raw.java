/*
 * Holds constant IDs for twelve raw resource files, which are packaged as unprocessed bytes and
 * reached by these numbers instead of by file name.
 */
package com.selnolix.MultiScreen.dynamic;

public final class R$raw {
  /**
   * The values run without a gap from 2131886080 to 2131886091, one per name in alphabetical
   * order.
   */
  public static final int beep = 2131886080;
  public static final int lb_voice_failure = 2131886081;
  public static final int lb_voice_no_input = 2131886082;
  public static final int lb_voice_open = 2131886083;
  public static final int lb_voice_success = 2131886084;
  public static final int msg = 2131886085;
  public static final int realm_properties = 2131886086;
  public static final int receive = 2131886087;
  public static final int sender = 2131886088;
  public static final int video_chat_tip_hangup = 2131886089;
  public static final int video_chat_tip_oncall = 2131886090;
  public static final int video_chat_tip_ontimer = 2131886091;
}
