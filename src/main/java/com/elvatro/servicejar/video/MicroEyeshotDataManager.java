/*
 * Keeps the current user's profile in one lazily created, process-wide instance. The getters for
 * id, name, avatar URL and cover id take a Context; when the cached value is empty, they read it
 * from the private "config" SharedPreferences. The setters only change memory and never write
 * back. Counts, sex, birthday, location and introduction live only in memory. All accessors except
 * getLoninOrNot are synchronized on the instance.
 */
package com.elvatro.servicejar.video;

import android.content.Context;
import android.text.TextUtils;

/**
 * 利用该类保存动态数据
 */
public class MicroEyeshotDataManager {
    private static MicroEyeshotDataManager sSingleton;

    private String userid = "";
    private String userName = "";
    private String headUrl = "";
    private String coverid = "";
    private int followersCount = 0;
    private int fansCount = 0;
    private String sex = "";
    private String birthday = "";
    private String location = "";
    private String introduction = "";


    private MicroEyeshotDataManager() {
    }

    /**
     * Class-level synchronization makes sure only one instance is created even when the first
     * calls come from several threads.
     */
    public static synchronized MicroEyeshotDataManager getInstance() {
        if (sSingleton == null) {
            sSingleton = new MicroEyeshotDataManager();
        }
        return sSingleton;
    }

    public synchronized String getUserid(Context context) {
        // An empty value, not only null, triggers a reload, so after setUserid("") the next call
        // reads the stored value again.
        if (TextUtils.isEmpty(userid)) {
            userid = context.getSharedPreferences("config", context
                    .MODE_PRIVATE).getString("userId", "");
        }
        return userid;
    }

    public synchronized void setUserid(String userid) {
        this.userid = userid;
    }

    public synchronized String getUserName(Context context) {
        if (TextUtils.isEmpty(userName)) {
            userName = context.getSharedPreferences("config", context
                    .MODE_PRIVATE).getString("username", "");
        }
        return userName;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public synchronized String getHeadUrl(Context context) {
        if (TextUtils.isEmpty(headUrl)) {
            headUrl = context.getSharedPreferences("config", context
                    .MODE_PRIVATE).getString("headUrl", "");
        }
        return headUrl;
    }

    public synchronized void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Checks only the in-memory fields without loading preferences. It returns false until userid,
     * userName and headUrl have all been set or fetched through their Context getters.
     */
    public Boolean getLoninOrNot() {
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty
                (userName) && !TextUtils.isEmpty(headUrl)) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized String getCoverid(Context context) {
        if (TextUtils.isEmpty(coverid)) {
            coverid = context.getSharedPreferences("config", context
                    .MODE_PRIVATE).getString("coverid", "");
        }
        return coverid;
    }

    public synchronized void setCoverid(String coverid) {
        this.coverid = coverid;
    }

    public synchronized int getFollowersCount() {
        return followersCount;
    }

    /**
     * Null or empty input resets the count to 0. Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public synchronized void setFollowersCount(String followersCount) {
        if(!TextUtils.isEmpty(followersCount)) {
            this.followersCount = Integer.parseInt(followersCount);
        }
        else{
            this.followersCount = 0;
        }
    }

    public synchronized int getFansCount() {
        return fansCount;
    }

    public synchronized void setFansCount(String fansCount) {
        if(!TextUtils.isEmpty(fansCount)) {
            this.fansCount = Integer.parseInt(fansCount);
        }
        else{
            this.fansCount = 0;
        }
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
        // A null location is returned as "".
        return TextUtils.isEmpty(location) ? "" : location;
    }

    public synchronized void setLocation(String location) {
        this.location = location;
    }

    public synchronized String getIntroduction() {
        // Only an exact "" is replaced with the placeholder; a null set through setIntroduction is
        // returned as null. The placeholder is stored in the field, so later calls return it
        // directly.
        if ("".equals(introduction)) {
            introduction = "来早了，还没简介(∩_∩)~";
        }
        return introduction;
    }

    public synchronized void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

}
