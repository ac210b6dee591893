/*
 * Holds one user's profile as public fields with accessors, and most String getters turn a missing
 * value into a fallback so callers can use the result directly. userid, userName, headUrl and
 * coverid fall back to an empty string, the two counts fall back to "0", and introduction falls
 * back to a placeholder. The label list and watch count are read and written under the instance
 * lock.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.UserLabel;

/**
 * 用户实体
 */

public class UserInfo {
    public String  userid;
    public String  userName;
    public boolean isfollowers;
    public String  userPhone;
    public String  userType;
    public String  headUrl;
    /**
     * sex, birthday, location and introduction start as empty strings rather than null. Their
     * getters return them as stored, so they stay non-null until a setter passes null.
     */
    public String  sex           = "";
    public String  birthday      = "";
    public String  location      = "";
    public String  introduction  = "";
    public String  coverid;
    public String  fansCount;
    public String  followersCount;
    public boolean isLoginUser;
    public boolean isMutual_fan;
    public List<UserLabel> labelList;
    public int     watchCount;
    /**
     *  用户的活跃度，默认0级
     */
    public int     active_degree;

    public String getUserid() {
        return userid == null ? "" : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isIsfollowers() {
        return isfollowers;
    }

    public void setIsfollowers(boolean isfollowers) {
        this.isfollowers = isfollowers;
    }

    /**
     * Unlike the id and name getters, this returns null when the phone was never set; getUserType
     * behaves the same way.
     */
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Replaces an empty introduction with a fixed placeholder and writes it back, so the field
     * itself changes on the first read. A null introduction does not match the equals check and
     * comes back as null. For example, a fresh object returns the placeholder and keeps it from
     * then on.
     */
    public String getIntroduction() {
        if ("".equals(introduction)) {
            introduction = "来早了，还没简介(∩_∩)~";
        }
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCoverid() {
        return this.coverid == null ? "" : this.coverid;
    }

    public void setCoverid(String coverid) {
        this.coverid = coverid;
    }

    /**
     * Returns "0" when unset so an unset count shows as zero text; a stored value is returned
     * without checking that it is numeric.
     */
    public String getFansCount() {
        return this.fansCount == null ? "0" : this.fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowersCount() {
        return this.followersCount == null ? "0" : this.followersCount;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public boolean isLoginUser() {
        return isLoginUser;
    }

    public void setLoginUser(boolean loginUser) {
        isLoginUser = loginUser;
    }

    public boolean isMutual_fan() {
        return this.isMutual_fan;
    }

    /**
     * Takes an int flag: 0 stores false and 1 stores true. Any other value, such as 2 or -1,
     * leaves the previous flag unchanged, so a fresh object then still reports false.
     */
    public void setMutual_fan(int isMutual_fan) {
        if (isMutual_fan == 0) {
            this.isMutual_fan = false;
        } else if (isMutual_fan == 1) {
            this.isMutual_fan = true;
        }
    }

    /**
     * These four synchronized accessors lock on this object. The list is returned and stored by
     * reference, so the lock covers only the swap of the reference, not changes to the list's
     * contents.
     */
    public synchronized List<UserLabel> getLabelList() {
        return labelList;
    }

    public synchronized void setLabelList(List<UserLabel> labelList) {
        this.labelList = labelList;
    }

    public synchronized int getWatchCount() {
        return watchCount;
    }

    public synchronized void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getActive_degree() {
        return this.active_degree;
    }

    public void setActive_degree(int active_degree) {
        this.active_degree = active_degree;
    }
}
