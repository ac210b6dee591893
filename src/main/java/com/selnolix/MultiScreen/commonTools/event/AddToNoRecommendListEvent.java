/*
 * Plain value holder for an app's name, icon URL and package name; it is not a CommonToolsEvent
 * and parses nothing.
 */
package com.selnolix.MultiScreen.commonTools.event;

public class AddToNoRecommendListEvent {
	private String mApkName;
	private String mIconUrl;
	private String mPackageName;
	
	/**
	 * Order is name, icon, package, unlike AddToRecommendListEvent; all are strings, so swapped
	 * arguments still compile.
	 */
	public AddToNoRecommendListEvent(String apkName, String iconURL,
			 String packageName) {
		this.mApkName = apkName;
		this.mIconUrl = iconURL;
		this.mPackageName = packageName;
	}
	
	public String getApkName(){
		return this.mApkName;
	}
	
	public String getIconUrl(){
		return this.mIconUrl;
	}
	
	public String getPackageName(){
		return this.mPackageName;
	}
	
}
