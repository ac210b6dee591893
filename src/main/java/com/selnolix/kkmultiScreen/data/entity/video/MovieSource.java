/*
 * Describes one playable source for a video: its id, preview flag, play URL, site name and VIP
 * type. Each field is tagged with the JSON key it pairs with, such as play_url, and is exposed
 * through plain getters and setters.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.JsonField;

public class MovieSource {
	
	@JsonField("id")
	public int   mId;
	
	@JsonField("is_prevues")
	public int   mIsPrevues;
	
	@JsonField("play_url")
	public String mPlayUrl;
	
	@JsonField("site_name")
	public String mSiteName;
	
	@JsonField("vip_type")
	public int   mVipType;
	
	/**
	 * Fields keep Java defaults, 0 for ints and null for Strings, until they are set.
	 */
	public MovieSource() {
		
	}

	public int getId() {
		return mId;
	}

	public int getIsPrevues() {
		return mIsPrevues;
	}

	public String getPlayUrl() {
		return mPlayUrl;
	}

	public String getSiteName() {
		return mSiteName;
	}

	public int getVipType() {
		return mVipType;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public void setIsPrevues(int mIsPrevues) {
		this.mIsPrevues = mIsPrevues;
	}

	public void setPlayUrl(String mPlayUrl) {
		this.mPlayUrl = mPlayUrl;
	}

	public void setSiteName(String mSiteName) {
		this.mSiteName = mSiteName;
	}

	public void setVipType(int mVipType) {
		this.mVipType = mVipType;
	}
}
