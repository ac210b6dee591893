/*
 * Child row for the garbage-clean list that adds a package name, a CGType and a path to the base
 * icon, name, size and chosen flag; the three added fields are set after construction and are null
 * until then.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

import com.selnolix.MultiScreen.commonTools.event.CGType;

public class CleanGarbageExpandableListChildData extends ExpandableListChildData {

	private String mPackageName;
	private CGType mType;
	private String mPath;

	public CleanGarbageExpandableListChildData(String appIconUrl, String appname,
			long canCleanSize) {
		super(appIconUrl,appname,canCleanSize);
	}

	public void setPackageName(String packageName){
		mPackageName = packageName;
	}
	
	public String  getPackageName(){
		return mPackageName;
	}
	
	public void setType(CGType type){
		mType = type;
	}
	
	public CGType  getType(){
		return mType;
	}
	
	public void setPath(String path){
		mPath = path;
	}
	
	public String  getPath(){
		return mPath;
	}
	
}
