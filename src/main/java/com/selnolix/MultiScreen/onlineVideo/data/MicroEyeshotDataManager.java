/*
 * Process-wide singleton that caches the logged-in user's profile in memory. userid, userName,
 * headUrl and coverid are loaded lazily from the "config" SharedPreferences the first time a
 * getter finds them empty. Counts, sex, birthday, location, introduction and labels live only in
 * memory and are filled through setters. Setters never write preferences. cleanAllInfo resets the
 * cached fields except the label list and asks UserInfoSaveAndRead to clear stored login data.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import unnamed.LabelInfo;

public class MicroEyeshotDataManager {


    /**
     * Created on first call to getInstance, which synchronizes on the class so only one instance
     * is built.
     */
    private static MicroEyeshotDataManager sSingleton;
    private String userid = "";
    private String userName = "";
    private String headUrl = "";
    private List labelList;
    private String coverid = "";
    private int followersCount = 0;
    private int fansCount = 0;
    private int watchCount = 0;
    private String sex = "";
    private String birthday = "";
    private String location = "";
    private String introduction = "";
    private String usertype;

    private MicroEyeshotDataManager() {
    }

    public static synchronized MicroEyeshotDataManager getInstance() {
        if (sSingleton == null)
            sSingleton = new MicroEyeshotDataManager();
        return sSingleton;
    }

    public synchronized String getUserid(Context context) {
        // Any empty value, whether never set, set to "" or cleared, triggers a fresh read, so a
        // setter's "" never sticks while preferences still hold an id.
        if (TextUtils.isEmpty(userid)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            if (sharedPreferences != null)
                userid = sharedPreferences.getString("userId", "");
        }
        return userid;
    }

    public synchronized void setUserid(String userid) {
        this.userid = userid;
    }

    public synchronized String getUserName(Context context) {
        if (TextUtils.isEmpty(userName)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            userName = sharedPreferences.getString("username", "");
        }

        return userName;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public synchronized String getHeadUrl(Context context) {
        if (TextUtils.isEmpty(headUrl)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            headUrl = sharedPreferences.getString("headUrl", "");
        }
        return headUrl;
    }

    public synchronized void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Reads only the cached field with no preferences fallback and no lock, so it can report false
     * before getUserid(context) has loaded a stored id.
     */
    public Boolean getLoginOrNot() {
        if (TextUtils.isEmpty(userid))
            return false;
        else
            return true;
    }

    /**
     * Goes through getUserid(context), so a stored id counts as logged in even on first use.
     */
    public Boolean getLoginOrNot(Context context) {
        if (TextUtils.isEmpty(getUserid(context)))
            return false;
        else
            return true;
    }

    public synchronized String getCoverid(Context context) {
        if (TextUtils.isEmpty(coverid)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            coverid = sharedPreferences.getString("coverid", "");
        }
        return coverid;
    }

    public synchronized void setCoverid(String coverid) {
        this.coverid = coverid;
    }

    public synchronized int getFollowersCount() {
        return followersCount;
    }

    public synchronized void setFollowersCount(String followersCount) {
        // Example: "42" gives 42, null or "" gives 0, and non-numeric text such as "12k" makes
        // parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(followersCount))
            this.followersCount = Integer.parseInt(followersCount);
        else
            this.followersCount = 0;
    }

    public synchronized int getFansCount() {
        return fansCount;
    }

    public synchronized void setFansCount(String fansCount) {
        if (!TextUtils.isEmpty(fansCount)) {

            this.fansCount = Integer.parseInt(fansCount);
        } else
            this.fansCount = 0;
    }

    public synchronized String getSex() {
        return sex;
    }

    public synchronized void setSex(String sex) {
        this.sex = sex;
    }

    public synchronized String getBirthday() {
        return birthday;
    }

    public synchronized void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public synchronized String getLocation() {
        // Turns a null location into "".
        return TextUtils.isEmpty(location) ? "" : location;
    }

    public synchronized void setLocation(String location) {
        this.location = location;
    }

    public synchronized String getIntroduction() {
        // Only an exact "" is replaced, and the replacement is stored, so later calls keep
        // returning that default text; a null set through the setter is returned as null.
        if ("".equals(introduction)) {
            introduction = "来早了，还没简介(∩_∩)~";
        }
        return introduction;
    }

    public synchronized void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public synchronized void setLabelList(List<LabelInfo> level_res) {
        this.labelList = level_res;
    }

    public synchronized List<LabelInfo> getLabelList() {
        return this.labelList;
    }

    public synchronized String getUsertype(Context context) {
        // Re-reads from UserInfoSaveAndRead on every call, overwriting any value given to
        // setUsertype.
        usertype = UserInfoSaveAndRead.getUserType(context);
        return usertype;
    }

    public synchronized void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public synchronized int getWatchCount() {
        return watchCount;
    }

    public synchronized void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    /**
     * labelList is left as is, and introduction becomes "", so the next getIntroduction returns
     * the default text.
     */
    public synchronized void cleanAllInfo(Context context) {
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

        UserInfoSaveAndRead.cleanLoginInfo(context);
    }
}
