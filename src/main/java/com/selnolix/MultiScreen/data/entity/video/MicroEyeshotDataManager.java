/*
 * Keeps the current user's profile in one process-wide instance: identity, avatar and cover,
 * follower, fan and watch counts, and personal details. getInstance creates that instance lazily
 * under the class lock, and every accessor except the two getLoginOrNot methods synchronizes on
 * the instance. The getters that take a Context store whatever they load from the private "config"
 * SharedPreferences, even an empty value, so they go back to the preferences only while the field
 * stays empty. The user type comes from UserInfoSaveAndRead and the phone number from the login
 * router, not from fields kept here.
 */
package com.selnolix.MultiScreen.data.entity.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import unnamed.Label;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfoSaveAndRead;
import com.selnolix.router.RouterServices;

/**
 * MicroEyeshotDataManager -- 保存用户信息
 */
public class MicroEyeshotDataManager {
    /**
     * Shared instance, created on the first getInstance call; cleanAllInfo does not reset it.
     */
    public static MicroEyeshotDataManager sSingleton;
    /**
     * Raw List: setLabelList stores a List<Label>, and getLabelList hands it back unchecked as
     * List<Label>.
     */
    public List labelList;
    public String userid = "";
    public String userName = "";
    public String headUrl = "";
    public String coverid = "";
    public int followersCount = 0;
    public int fansCount = 0;
    public String sex = "";
    public String birthday = "";
    public String location = "";
    public String introduction = "";
    public int watchCount = 0;

    /**
     * Starts null, unlike the other String fields, which start empty.
     */
    public String usertype;

    /**
     * Synchronized on the class, so two threads making the first call at once cannot create two
     * instances.
     */
    public synchronized static MicroEyeshotDataManager getInstance() {
        if (null == sSingleton) {
            sSingleton = new MicroEyeshotDataManager();
        }
        return sSingleton;
    }

    /**
     * Resets the in-memory profile and clears the login info through UserInfoSaveAndRead. labelList is
     * not touched. The Context getters refill empty fields from the "config" preferences.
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

    public synchronized String getBirthday() {
        return this.birthday;
    }

    /**
     * Reads the key "coverid" only when the field is null or empty. If the stored value is also
     * empty, the next call goes back to the preferences again.
     */
    public synchronized String getCoverid(Context context) {
        if (TextUtils.isEmpty(coverid)) {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            coverid = preferences.getString("coverid", "");
        }
        return this.coverid;
    }

    public synchronized int getFansCount() {
        return this.fansCount;
    }

    public synchronized int getFollowersCount() {
        return this.followersCount;
    }

    public synchronized String getHeadUrl(Context context) {
        if (TextUtils.isEmpty(headUrl)) {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            headUrl = preferences.getString("headUrl", "");
        }
        return this.headUrl;
    }

    public synchronized String getIntroduction() {
        if ("".equals(introduction)) {
            // An empty introduction is replaced in the field by a fixed placeholder, so after the
            // first call the field is no longer empty. A null introduction is not replaced and is
            // returned as null.
            introduction = "来早了，还没简介(∩_∩)~";
        }
        return this.introduction;
    }

    public synchronized List<Label> getLabelList() {
        return this.labelList;
    }

    public synchronized String getLocation() {
        // Turns null into "" and returns any non-empty value unchanged.
        if (TextUtils.isEmpty(location)) {
            return "";
        } else {
            return this.location;
        }
    }

    /**
     * Looks only at the in-memory userid, without the preferences fallback. Until userid is set or
     * getUserid(context) has loaded it, this reports false even if an id is stored.
     */
    public Boolean getLoginOrNot() {
        boolean isLogin = false;

        if (!TextUtils.isEmpty(userid)) {
            isLogin = true;
            return isLogin;
        }
        return isLogin;
    }

    public synchronized String getSex() {
        return this.sex;
    }

    public synchronized String getUserName(Context context) {
        if (TextUtils.isEmpty(userName)) {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            // The key here is "username", all lower case, while getUserid reads "userId".
            userName = preferences.getString("username", "");
        }
        return this.userName;
    }

    public synchronized String getUserid(Context context) {
        if (TextUtils.isEmpty(userid)) {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            if (preferences != null) {
                userid = preferences.getString("userId", "");
            }
        }
        return this.userid;
    }

    public synchronized String getUsertype(Context context) {
        // Always re-reads from UserInfoSaveAndRead, replacing any value given to setUsertype.
        usertype = UserInfoSaveAndRead.getUserType(context);
        return this.usertype;
    }

    public synchronized int getWatchCount() {
        return this.watchCount;
    }

    public synchronized void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public synchronized void setCoverid(String coverid) {
        this.coverid = coverid;
    }

    public synchronized void setFansCount(String fansCount) {
        // Empty or null text stores 0, and other text goes through Integer.parseInt. "15" stores
        // 15, while non-numeric text such as "1.5k" throws NumberFormatException to the caller and
        // leaves the count unchanged.
        if (!TextUtils.isEmpty(fansCount)) {
            this.fansCount = Integer.parseInt(fansCount);
        } else {
            this.fansCount = 0;
        }
    }

    public synchronized void setFollowersCount(String followersCount) {
        // Same rule as setFansCount, applied to the followers count.
        if (!TextUtils.isEmpty(followersCount)) {
            this.followersCount = Integer.parseInt(followersCount);
        } else {
            this.followersCount = 0;
        }
    }

    public synchronized void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public synchronized void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public synchronized void setLabelList(List<Label> labelList) {
        this.labelList = labelList;
    }

    public synchronized void setLocation(String location) {
        this.location = location;
    }

    public synchronized void setSex(String sex) {
        this.sex = sex;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public synchronized void setUserid(String userid) {
        this.userid = userid;
    }

    public synchronized void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public synchronized void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public Boolean getLoginOrNot(Context context) {
        boolean isLogin = false;
        // Goes through getUserid(context), so an empty in-memory id is first reloaded from the
        // "config" preferences. An id stored there counts as logged in.
        if (!TextUtils.isEmpty(this.getUserid(context))) {
            isLogin = true;
            return isLogin;
        }
        return isLogin;
    }

    /** The logged-in user's phone number, as the app's login keeps it; null while none is known. */
    public synchronized String getPhone() {
        return RouterServices.Companion.getSLoginRouter().getUserPhone();
    }
}
