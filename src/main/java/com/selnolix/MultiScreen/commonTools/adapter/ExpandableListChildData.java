/*
 * Abstract base for expandable child rows, holding an icon URL, an app name, a cleanable size in
 * bytes as a long, and a chosen flag that starts false.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public abstract class ExpandableListChildData {
	private String mAppIconUrl;
	private String mAppName;
	private long mCanCleanSize;
	private boolean mIsChoose;

	public ExpandableListChildData(String appIconUrl, String appname,long canCleanSize){
		mAppIconUrl =  appIconUrl;
		mAppName = appname;
		mCanCleanSize = canCleanSize;
		mIsChoose = false;
	}
	public String getAppIconUrl() {
		return mAppIconUrl;
	}

	public void setAppIconUrl(String url) {
		this.mAppIconUrl = url;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String name) {
		this.mAppName = name;
	}
	public long getCanCleanSize() {
		return mCanCleanSize;
	}
	/**
	 * Takes an int, so a size set here is limited to the int range even though the field and
	 * getter are long.
	 */
	public void setCanCleanSize(int canCleanSize) {
		this.mCanCleanSize = canCleanSize;
	}
	public boolean getIsChoose() {
		return mIsChoose;
	}
	public void setIsChoose(boolean ischoose) {
		this.mIsChoose = ischoose;
	}
	
}
