/*
 * Holds app-wide constants: keys for stored user preferences, a password pattern, two user-status
 * labels, and integer codes that tag team-related messages.
 */
package com.selnolix.konkaim.constant;

public class Constant {
    /**
     * Accepts only 6 to 20 ASCII letters or digits; for example "abc12" (5 characters) fails and
     * "abc123" passes.
     */
    public static final String REGEX_PASSWORD = "^[a-zA-Z0-9]{6,20}$";
    public static final String PREF_KEY_USER_MOBILE = "PREF_KEY_USER_MOBILE";
    public static final String PREF_KEY_USER_TOKEN = "PREF_KEY_USER_TOKEN";
    public static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    public static final String PREF_KEY_USER_STATUS="PREF_KEY_USER_STATUS";
    public static final String PREF_KEY_P2M_CALL_DATA="PREF_KEY_P2M_CALL_DATA";
    public static final String TYPE_USER_STATUS_FREE="可通话";
    public static final String TYPE_USER_STATUS_BUSY="忙碌";
    public static final String PREF_KEY_USER_LAST_SUBSCRIBE_ONLINE_EVENT_DATE="PREF_KEY_USER_LAST_SUBSCRIBE_ONLINE_EVENT_DATE";
    /**
     * The team message codes run 0 to 4 with no repeats, so a new code needs an unused value to
     * stay distinguishable.
     */
    public static final int TEAM_INVITE_MESSAGE=0;//初次invite的通知
    public static final int TEAM_REFUSE_INVITE_MESSAGE=1;//拒绝进组的回复
    public static final int TEAM_HALF_INVITE_MESSAGE=2;//已经进组的重复invite通知
    public static final int TEAM_ROOM_INVALID_MESSAGE=3;//房间已经销毁
    public static final int TEAM_OTHER_JOIN_STATECHANGE=4;//自己不在的时候，其他人进来的通知
}
