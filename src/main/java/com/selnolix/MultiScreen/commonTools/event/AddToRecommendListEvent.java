/*
 * Plain value holder for a package name and app name, built directly from strings rather than
 * parsed from a packet.
 */
package com.selnolix.MultiScreen.commonTools.event;

public class AddToRecommendListEvent {
	private String mPackageName;
	private String mApkName;
	
	public AddToRecommendListEvent(String packageName, String apkName) {
		this.mPackageName = packageName;
		this.mApkName = apkName;
	}
	
	public String getPackageName(){
		return this.mPackageName;
	}

	public String getApkName(){
		return this.mApkName;
	}
}
