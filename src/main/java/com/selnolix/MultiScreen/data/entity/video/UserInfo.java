/*
 * Holds one user's profile, including whether it is the logged-in user and whether the logged-in
 * user follows this one. Fan and follower counts are kept as text, while the watch count and
 * active_degree are ints. Several getters turn null into a default instead of returning null: ""
 * for the id, name, avatar and cover, and "0" for the two counts. getUserType, getLocation, getSex
 * and getBirthday return the field as it is.
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import unnamed.Label;

public class UserInfo {
	public String userid;//用户id
	public String userName;//用户昵称
	public String headUrl;//头像url
	public String fansCount;//粉丝数
	public String followersCount;//关注的用户数
	public String userType;//用户类型
	public int watchCount;//合看数
	public String coverid;//封面号
	public boolean isLoginUser=false;//这个是不是登录用户
	public boolean isfollowers;//登录用户是否关注这个用户
	public List labelList;//资料页标签列表
	public boolean isMutual_fan;//是否互粉(true 互粉,false 不互粉)
	public int active_degree;//溪合指数
	
	public String sex="";//男 女
	public String birthday="";
	public String location="";
	public String introduction="";
	
	public int getActive_degree() {
		return active_degree;
	}
	public void setActive_degree(int active_degree) {
		this.active_degree = active_degree;
	}
	/**
	 * Maps 0 to false and 1 to true. Any other number leaves the current value, which is false
	 * unless it was set before.
	 */
	public void setMutual_fan(int isMutual_fan) {
		if(isMutual_fan==0){
			this.isMutual_fan=false;
		}else if(isMutual_fan==1){
			this.isMutual_fan=true;
		}
	}
	public void setIsfollowers(boolean isfollowers) {
		this.isfollowers=isfollowers;
	}
	/**
	 * labelList is a raw List; the List<Label> stored here comes back unchecked from getLabelList.
	 */
	public synchronized void setLabelList(List<Label> labelList) {
		this.labelList=labelList;
	}
	public synchronized List<Label> getLabelList() {
		return labelList;
	}
	public void setCoverid(String coverid) {
		this.coverid=coverid;
	}
	public String getCoverid() {
		return coverid==null?"":coverid;
	}
	public boolean isLoginUser() {
		return isLoginUser;
	}

	public void setLoginUser(boolean isLoginUser) {
		this.isLoginUser = isLoginUser;
	}

	public String getUserName() {
		return userName==null?"":userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadUrl() {
		return headUrl==null?"":headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getFansCount() {
		// Null reads as "0", whereas the id, name, avatar and cover getters fall back to "".
		return fansCount==null?"0":fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public String getFollowersCount() {
		return followersCount==null?"0":followersCount;
	}

	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}

	public void setUserType(String usertype) {
		this.userType=usertype;
	}

	public String getUserType() {
		// Returns null when unset, unlike the id and name getters.
		return userType;
	}

	public synchronized int getWatchCount() {
		return watchCount;
	}

	public synchronized void setWatchCount(int watchCount) {
		this.watchCount = watchCount;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserid() {
		return userid==null?"":userid;
	}

	public boolean isIsfollowers() {
		return isfollowers;
	}

	public boolean isMutual_fan() {
		return isMutual_fan;
	}
	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getIntroduction() {
		// An empty introduction is replaced in the field by a fixed placeholder. A null
		// introduction, which setIntroduction can store, is returned as null.
		if("".equals(introduction)){
			introduction="来早了，还没简介(∩_∩)~";
		}
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
