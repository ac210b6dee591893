/*
 * List item that adds an isAdd flag, false by default, to the base name, icon URL and package
 * name; the add adapter shows this flag as a checkbox.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public class AddWhiteAppListData extends 	BaseListData{

	private boolean mIsAdd = false;
	
	public AddWhiteAppListData(String appName, String appIcoUrl,
			String packageName) {
		super(appName, appIcoUrl, packageName);
	}
	
	public boolean getIsAdd(){
		return mIsAdd;
	}
	
	public void setIsAdd(boolean isAdd){
		mIsAdd = isAdd;
	}
}
