/*
 * Whitelist row data that holds only the inherited app name, icon URL and package name.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public class WhiteAppListData extends BaseListData{
	public WhiteAppListData(String appName, String appIcoUrl,
			String packageName) {
		super(appName, appIcoUrl, packageName);
	}

}
