/*
 * Six compile-time constants rising from 2131886085 to 2131886091; 2131886086 is skipped, so msg
 * and receive are two apart.
 */
package com.selnolix.tool;

public final class R$raw {
  public static final int msg = 2131886085;
  
  public static final int receive = 2131886087;
  
  public static final int sender = 2131886088;
  
  public static final int video_chat_tip_hangup = 2131886089;
  
  public static final int video_chat_tip_oncall = 2131886090;
  
  public static final int video_chat_tip_ontimer = 2131886091;
}
