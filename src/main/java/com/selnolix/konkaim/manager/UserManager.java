package com.selnolix.konkaim.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selnolix.konkaim.constant.Constant;

/**
 * The signed-in IM user: account, token, phone number and call status, kept in preferences so the
 * SDK can log in again at start; plus the phone numbers learned for other accounts.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private SharedPreferences prefs;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("kkim_user", Context.MODE_PRIVATE);
    }

    private String get(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    private void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public boolean hasLoginInfo() {
        return !TextUtils.isEmpty(getLoginAccount()) && !TextUtils.isEmpty(getToken());
    }

    public String getLoginAccount() {
        return get(Constant.PREF_KEY_USER_ID, "");
    }

    public void setUserId(String account) {
        put(Constant.PREF_KEY_USER_ID, account);
    }

    public String getToken() {
        return get(Constant.PREF_KEY_USER_TOKEN, "");
    }

    public void setToken(String token) {
        put(Constant.PREF_KEY_USER_TOKEN, token);
    }

    public String getUserMobile() {
        return get(Constant.PREF_KEY_USER_MOBILE, "");
    }

    public void setMobile(String mobile) {
        put(Constant.PREF_KEY_USER_MOBILE, mobile);
    }

    /** "可通话" (free) unless set busy: a busy user gets no calls. */
    public String getUserStatus() {
        return get(Constant.PREF_KEY_USER_STATUS, Constant.TYPE_USER_STATUS_FREE);
    }

    public void setUserStatus(String status) {
        put(Constant.PREF_KEY_USER_STATUS, status);
    }

    public String getUserMobileByAccid(String accid) {
        return get("mobile_" + accid, "");
    }

    public void setUserMobileByAccid(String accid, String mobile) {
        put("mobile_" + accid, mobile);
    }

    /** Forgets the signed-in user; the SDK then starts without logging in. */
    public void NIM_Logout() {
        if (prefs != null) {
            prefs.edit().remove(Constant.PREF_KEY_USER_ID).remove(Constant.PREF_KEY_USER_TOKEN)
                    .remove(Constant.PREF_KEY_USER_MOBILE).apply();
        }
    }
}
