/*
 * Profile of one user, held in mutable fields. Several getters stand in defaults for unset values:
 * text fields give an empty string and the two counts give "0", so callers can show them without
 * null checks.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import java.util.List;

import unnamed.LabelInfo;

@SuppressWarnings("unchecked")
public class UserInfo {
	/**
	 * These four start as empty strings rather than null; getIntroduction relies on this to spot
	 * an unset value.
	 */
	private String sex = "";
	private String birthday = "";
	private String location = "";
	private String introduction = "";
	
	private String userid;    
	private String userName; 
	private String headUrl;
	private String coverid;
	/**
	 * Counts are kept as strings, as received, not as numbers.
	 */
	private String followersCount;  
	private String fansCount;
	private String userType;
	private int active_degree;  
	private boolean isMutual_fan;  
	private boolean isLoginUser; 
	private boolean isfollowers; 
	
	/**
	 * Raw list type; the typed accessors below cast it to List<LabelInfo>, which is why the class
	 * suppresses unchecked warnings.
	 */
	@SuppressWarnings("rawtypes")
	private List labelList;
	
	private int watchCount ;
	
	public String getUserType() 
	{
		return userType;
	}

	public void setUserType(String userType) 
	{
		this.userType = userType;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIntroduction() {
		// An empty introduction is replaced by a fixed placeholder text and stored, so later calls
		// return it directly. A null set through setIntroduction is not caught and is returned as
		// null.
		if("".equals(introduction)){
			introduction="来早了，还没简介(∩_∩)~";
		}
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getUserid() {
		// Returns "" when the field was never set or was set to null.
		return userid==null?"":userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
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
	public String getCoverid() {
		return coverid==null?"":coverid;
	}
	public void setCoverid(String coverid) {
		this.coverid = coverid;
	}
	public String getFollowersCount() {
		// Null becomes "0", not "", so the value always reads as a count.
		return followersCount==null?"0":followersCount;
	}
	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}
	public String getFansCount() {
		return fansCount==null?"0":fansCount;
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
	public void setMutual_fan(int mutual_fan) {
		// Takes the flag as 0 or 1; any other value leaves the current state unchanged, e.g.
		// setMutual_fan(2) after setMutual_fan(1) still reads true.
		if(mutual_fan==0){
			this.isMutual_fan = false;
		}else if(mutual_fan==1){
			this.isMutual_fan = true;
		}
	}
	
	public boolean isLoginUser() {
		return isLoginUser;
	}
	public void setLoginUser(boolean isLoginUser) {
		this.isLoginUser = isLoginUser;
	}
	
	/**
	 * The label list and watch count use synchronized accessors on this object; the other fields
	 * do not.
	 */
	public synchronized void setLabelList(List<LabelInfo> labelList) {
		this.labelList = labelList;
	}
	public synchronized List<LabelInfo> getLabelList() {
		return labelList;
	}
	/**
	 * @describe 观影指数
	 * @return
	 */
	public synchronized int getWatchCount() {
		return watchCount;
	}
	/**
	 * @describe 观影指数
	 * @param watchCount
	 */
	public synchronized void setWatchCount(int watchCount) {
		this.watchCount = watchCount;
	}
	public boolean isIsfollowers() {
		return isfollowers;
	}
	public void setIsfollowers(boolean isfollowers) {
		this.isfollowers = isfollowers;
	}
	
}
