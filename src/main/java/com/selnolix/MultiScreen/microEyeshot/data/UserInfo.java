/*
 * Holds one user's profile from a user-list response, together with flags that relate it to the
 * logged-in user. The string getters return an empty string instead of null, so display code can
 * use them directly. The int and boolean fields default to 0 and false until they are set.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

public class UserInfo {

	private String userid;// 用户ID
	private String userName;// 昵称
	private String headUrl;// 头像URL
	private String coverid;// 封面id
	private String followersCount;// 粉丝数
	private String fansCount;// 关注数
	private int active_degree;// 活跃度
	private boolean isMutual_fan;// 是否是相互关注
	// 是否是登录用户
	private boolean isLoginUser;
	private boolean isfollowers;// 是否被登录用户关注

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

	public String getHeadUrl() {
		return headUrl == null ? "" : headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getCoverid() {
		return coverid == null ? "" : coverid;
	}

	public void setCoverid(String coverid) {
		this.coverid = coverid;
	}

	public String getFollowersCount() {
		return followersCount == null ? "" : followersCount;
	}

	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}

	public String getFansCount() {
		return fansCount == null ? "" : fansCount;
	}

	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	public int getActive_degree() {
		return active_degree;
	}

	public void setActive_degree(int active_degree) {
		this.active_degree = active_degree;
	}

	public boolean isMutual_fan() {
		return isMutual_fan;
	}

	/**
	 * Takes the raw numeric flag from the response: 0 sets false and 1 sets true. Any other number
	 * leaves the previous value, which is false on a new object.
	 */
	public void setMutual_fan(int isMutual) {
		if (isMutual == 0) {
			this.isMutual_fan = false;
		} else if (isMutual == 1) {
			this.isMutual_fan = true;
		}
	}

	/**
	 * UserinfoXMLParser sets this when the record's userid equals the id held by
	 * MicroEyeshotDataManager.
	 */
	public boolean isLoginUser() {
		return isLoginUser;
	}

	public void setLoginUser(boolean isLoginUser) {
		this.isLoginUser = isLoginUser;
	}

	public boolean isIsfollowers() {
		return isfollowers;
	}

	public void setIsfollowers(boolean isfollowers) {
		this.isfollowers = isfollowers;
	}

}
