/*
 * Keeps one process-wide cache of the signed-in user's profile: id, name, avatar URL, cover id,
 * counts, personal details, labels, user type, and the bind flag with phone. getUserid,
 * getUserName, getHeadUrl and getCoverid fill their field from the "config" SharedPreferences only
 * while it is empty. getUsertype reads LoginUtils on every call. cleanAllInfo empties the cached
 * fields and then clears the stored login through LoginUtils. Most methods lock the instance, but
 * every field is public, so a direct field write skips that lock.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import unnamed.LoginUtils;
import unnamed.Logger;
import unnamed.VideoLabel;

public class MicroEyeshotDataManager {

    /**
     * Public and not final; getInstance creates it on first use, and a direct assignment bypasses
     * that check.
     */
    public static MicroEyeshotDataManager sSingleton;

    /**
     * The lock is on the class, so two threads calling this first still get the same instance.
     */
    public static synchronized MicroEyeshotDataManager getInstance() {
        if (null == sSingleton) {
            sSingleton = new MicroEyeshotDataManager();
        }
        return sSingleton;
    }

    /**
     * 清理的信息包括：用户id，用户名字，用户头像，封面id，用户关注数粉丝数，
     * 收看次数，用户生日，用户性别，用户住址，用户的简介，用户类型，以及保存的登录信息
     */
    public synchronized void cleanAllInfo(Context context) {
        // Empty strings make the lazy getters read SharedPreferences again on their next call;
        // isBindSelnolixAccount, phone and labelList are not reset here and keep their values.
        userid = "";
        userName = "";
        headUrl = "";
        coverid = "";
        followersCount = 0;
        fansCount = 0;
        watchCount = 0;
        sex = "";
        birthday = "";
        location = "";
        introduction = "";
        usertype = "";

        LoginUtils.cleanLoginInfo(context);
    }

    public String userid = "";

    /**
     * Loads from SharedPreferences only while the cached id is empty. This call is also the only
     * place that loads isBindSelnolixAccount and phone.
     */
    public synchronized String getUserid(Context context) {
        if (TextUtils.isEmpty(userid)) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            if (preferences != null) {
                userid = preferences.getString("userId", "");
                // The flag is stored as a string: Boolean.parseBoolean gives true only for "true"
                // in any case, so a missing key (default "false") or any other text gives false.
                isBindSelnolixAccount = Boolean.parseBoolean(preferences.getString("is_bind_selnolix_account", "false"));
                phone = preferences.getString("user_phone", "");
                Logger.d("UserInfo: userId = " + userid + " isBindSelnolixAccount = " + isBindSelnolixAccount + " phone = " + phone);
            }
        }
        return userid;
    }

    public synchronized void setUserid(String userid) {
        this.userid = userid;
    }

    //判断用户登录帐号
    public Boolean getLoginOrNot(Context context){
        // Called first because it also loads isBindSelnolixAccount. Both a non-empty id and the flag
        // are required.
        String param = getUserid(context);

        if(!TextUtils.isEmpty(param) && isBindSelnolixAccount) {
            return true;
        }
        return false;
    }

    /**
     * Uses only the cached fields. On a fresh instance, before getUserid(Context) has run, userid
     * is "" and the flag is false, so this returns false even when the preferences hold a login.
     */
    public Boolean getLoginOrNot() {
        Logger.d("getLoginOrNot : userid = " + userid + "  isBindSelnolixAccount = " + isBindSelnolixAccount);
        if(!TextUtils.isEmpty(userid) && isBindSelnolixAccount) {
            return true;
        }
        return false;
    }

    /**
     * false and null until getUserid loads them from preferences or the setters assign them.
     */
    public boolean isBindSelnolixAccount;
    public String phone;

    public synchronized boolean isBindSelnolixAccount() {
        return isBindSelnolixAccount;
    }

    public synchronized void setBindSelnolixAccount(boolean isBindSelnolixAccount) {
        this.isBindSelnolixAccount = isBindSelnolixAccount;
    }

    public synchronized String getPhone() {
        return phone;
    }

    public synchronized void setPhone(String phone) {
        this.phone = phone;
    }

    public String userName = "";

    public synchronized String getUserName(Context context) {
        if (TextUtils.isEmpty(userName)) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            // When the key is missing, "" is cached, so every later call reads the preferences
            // again.
            userName = preferences.getString("username", "");
        }
        return userName;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public String headUrl = "";

    public synchronized String getHeadUrl(Context context) {
        if (TextUtils.isEmpty(headUrl)) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            headUrl = preferences.getString("headUrl", "");
        }
        return headUrl;
    }

    public synchronized void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }


    public String coverid = "";

    public synchronized String getCoverid(Context context) {
        if (TextUtils.isEmpty(coverid)) {
            SharedPreferences preferences = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            coverid = preferences.getString("coverid", "");
        }
        return coverid;
    }

    public synchronized void setCoverid(String coverid) {
        this.coverid = coverid;
    }

    public int followersCount = 0;

    public synchronized int getFollowersCount() {
        return followersCount;
    }

    /**
     * Non-empty text must be a plain integer: "15" gives 15, and "" or null gives 0. Text such as
     * "1.5k" throws NumberFormatException to the caller and leaves the old count in place.
     */
    public synchronized void setFollowersCount(String followersCount) {
        if (!TextUtils.isEmpty(followersCount))
            this.followersCount = Integer.parseInt(followersCount);
        else
            this.followersCount = 0;
    }

    public int fansCount = 0;

    public synchronized int getFansCount() {
        return fansCount;
    }

    /**
     * Same parsing as setFollowersCount: empty or null gives 0, and non-numeric text throws.
     */
    public synchronized void setFansCount(String fansCount) {
        if (!TextUtils.isEmpty(fansCount))
            this.fansCount = Integer.parseInt(fansCount);
        else
            this.fansCount = 0;
    }

    public String sex = "";

    public synchronized String getSex() {
        return sex;
    }

    public synchronized void setSex(String sex) {
        this.sex = sex;
    }

    public String birthday = "";

    public synchronized String getBirthday() {
        return birthday;
    }

    public synchronized void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String location = "";

    /**
     * TextUtils.isEmpty treats null as empty, so a null location comes back as "".
     */
    public synchronized String getLocation() {
        if (TextUtils.isEmpty(location)) {
            return "";
        } else {
            return location;
        }
    }

    public synchronized void setLocation(String location) {
        this.location = location;
    }

    public String introduction = "";

    public synchronized String getIntroduction() {
        // The placeholder is written into the field, so later calls return it directly; a null
        // introduction fails the "".equals test and is returned as null.
        if ("".equals(introduction)) {
            introduction = "来早了，还没简介(∩_∩)~";
        }
        return introduction;
    }

    public synchronized void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int watchCount = 0;

    public synchronized int getWatchCount() {
        return watchCount;
    }

    public synchronized void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    /**
     * null until setLabelList stores the list reference it is given.
     */
    public List<VideoLabel> labelList;

    public synchronized List<VideoLabel> getLabelList() {
        return labelList;
    }

    public synchronized void setLabelList(List<VideoLabel> labelList) {
        this.labelList = labelList;
    }

    public String usertype;

    /**
     * Always overwrites the field with LoginUtils' value, so whatever setUsertype stored is
     * replaced here.
     */
    public synchronized String getUsertype(Context context) {
        usertype = LoginUtils.getUserType(context);
        return usertype;
    }

    public synchronized void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
