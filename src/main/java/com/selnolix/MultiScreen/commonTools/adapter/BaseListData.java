/*
 * Shared row model for the flat list adapters, holding the app name, icon URL and package name
 * passed to the constructor. It also holds a has-download-icon flag that starts false and is set
 * by the adapters when they start loading an icon.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public class BaseListData {

	private String mAppName;
	private String mAppIcoUrl;
	private boolean mHasDowloadIcon = false;
	private String mPackageName;
	
	public BaseListData(String appName,String appIcoUrl,String packageName){
		mAppName 	 = appName;
		mAppIcoUrl   = appIcoUrl;
		mPackageName = packageName;
	}
	
	public String getAppName() {
		return mAppName;
	}
	public void setAppName(String mAppName) {
		this.mAppName = mAppName;
	}
	public String getAppIcoUrl() {
		return mAppIcoUrl;
	}
	public void setAppIcoUrl(String mAppIcoUrl) {
		this.mAppIcoUrl = mAppIcoUrl;
	}
	
	public void setPackageName(String packageName){
		mPackageName = packageName;
	}
	
	public String getPackageName(){
		return mPackageName;
	}
	
	public boolean getHasDownloadIcon(){
		return mHasDowloadIcon;
	}
	
	public void setHasDownloadIcon(boolean has){
		mHasDowloadIcon = has;
	}
}
