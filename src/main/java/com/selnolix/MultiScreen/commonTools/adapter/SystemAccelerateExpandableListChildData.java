/*
 * Adds a package name to the inherited icon URL, app name and cleanable size; it stays null until
 * setPackageName is called.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public class SystemAccelerateExpandableListChildData extends
		ExpandableListChildData {
	private String mPackageName;

	public SystemAccelerateExpandableListChildData(String appIconUrl,
			String appname, long canCleanSize) {
		super(appIconUrl, appname, canCleanSize);
	}
	
	public void  setPackageName( String packageName){
		this.mPackageName = packageName;
	}
	
	public String getPackageName(){
		return mPackageName;
	}
}
