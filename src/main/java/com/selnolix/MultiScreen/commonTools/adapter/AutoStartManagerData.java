/*
 * Auto-start list item that adds a class name, fixed at construction, and a changeable allow flag
 * to the base app name, icon URL and package.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public class AutoStartManagerData extends BaseListData {

	private boolean mAllowAutoStart;
	private String mClassName;

	public AutoStartManagerData(String appName, String appIcoUrl,String packageName,String className,boolean allowAutoStart) {
		super(appName, appIcoUrl,packageName);
		mAllowAutoStart = allowAutoStart;
		mClassName = className;
	}
	
	public String getClassName(){
		return mClassName;
	}
	
	
	public boolean isAllowAutoStart(){
		return mAllowAutoStart;
	}
	
	public void setAllowAutoStart(boolean allowAutoStart){
		mAllowAutoStart = allowAutoStart;
	}
}
