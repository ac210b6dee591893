/*
 * Holds the logged-in user's profile in one shared instance reached through getInstance. Callers
 * fill it through the setters, read it back through the getters and test login with getLoninOrNot.
 * cleanAllInfo wipes it and also passes the context to UserInfoSaveAndRead to clear the stored
 * login.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import android.content.Context;
import android.text.TextUtils;

public class MicroEyeshotDataManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static MicroEyeshotDataManager sSingleton;

	private String userid = "";
	/*用户昵称*/
	private String userName = "";
	/*用户头像地址*/
	private String headUrl = "";
	/*用户背景图片id*/
	private String coverid = "";
	/*关注数量*/
	private String followersCount = "";
	/*粉丝数量*/
	private String fansCount = "";
	/*性别*/
	private String sex = "";
	/*生日日期*/
	private String birthday = "";
	/*地址*/
	private String location = "";
	/*简介*/
	private String introduction = "";
	
	private MicroEyeshotDataManager() {
	}

	public static MicroEyeshotDataManager getInstance() {
		if (sSingleton == null) {
			sSingleton = new MicroEyeshotDataManager();
		}
		return sSingleton;
	}

	public synchronized String getUserid() {
		// Turns a null id into "", so callers never receive null from this getter.
		if (TextUtils.isEmpty(userid)) {
			userid = "";
		}
		return userid;
	}

	public synchronized void setUserid(String userid) {
		this.userid = userid;
	}

	public synchronized String getUserName() {
		return userName;
	}

	public synchronized void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the headUrl
	 */
	public synchronized String getHeadUrl() {
		return headUrl;
	}

	/**
	 * @param headUrl
	 *            the headUrl to set
	 */
	public synchronized void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * Reports logged in only when userid, userName and headUrl are all non-empty; for example, id
	 * "42", name "a" and an empty headUrl give false. Unlike the getters, this method is not
	 * synchronized.
	 */
	public Boolean getLoninOrNot() {
		if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(userName)
				|| TextUtils.isEmpty(headUrl)) {
			return false;
		} else {
			return true;
		}
	}

	public synchronized String getCoverid() {
		return coverid;
	}

	public synchronized void setCoverid(String coverid) {
		this.coverid = coverid;
	}

	public synchronized String getFollowersCount() {
		return followersCount;
	}

	public synchronized void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}

	public synchronized String getFansCount() {
		return fansCount;
	}

	public synchronized void setFansCount(String fansCount) {
		this.fansCount = fansCount;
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
		// Returns "" when location is null or empty, so callers never get null here.
		if(TextUtils.isEmpty(location)){
			return "";
		}
		return location;
	}

	public synchronized void setLocation(String location) {
		this.location = location;
	}

	public synchronized String getIntroduction() {
		return introduction;
	}

	public synchronized void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	/**
	 * 清空所有数据
	 * @param context
	 */
	public synchronized void cleanAllInfo(Context context){
		userid = "";
		userName = "";
		headUrl = "";
		coverid = "";
		followersCount = "";
		fansCount = "";
		sex = "";
		birthday = "";
		location = "";
		introduction = "";
		UserInfoSaveAndRead.cleanLoginInfo(context);
	}
}
