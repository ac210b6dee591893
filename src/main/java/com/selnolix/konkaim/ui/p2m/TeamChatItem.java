/*
 * Holds one participant row of a team call: its account, team id and call state, plus a user
 * profile that stays null until setUserInfo is called. The State enum maps each state to a display
 * label.
 */
package com.selnolix.konkaim.ui.p2m;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class TeamChatItem {
   public State state;
   public String account;
   public String teamId;
   public NimUserInfo userInfo;

   public TeamChatItem(State state, String account, String teamId) {
       this.state = state;
       this.teamId = teamId;
       this.account = account;
   }

    public NimUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NimUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public enum State {
       ON_WAIT, ON_CHAT, ON_HANGUP, ON_REFUSE, ON_FAILED, ON_CLOSE_VIDEO, ON_RESUME_VIDEO, ON_SELF_PREPARE;

       /**
        * The video-toggle and self-prepare states map to an empty label. Passing null throws from
        * the switch.
        */
       public static String getName(State state) {
           switch (state) {
               case ON_CHAT: return "通话中";
               case ON_WAIT: return  "等待接通";
               case ON_FAILED: return "接通失败";
               case ON_HANGUP: return "通话结束";
               case ON_REFUSE: return "拒绝接听";
               case ON_CLOSE_VIDEO:
               case ON_RESUME_VIDEO:
               case ON_SELF_PREPARE:
               return "";
               default: return "失败";
           }
       }
   }
}
