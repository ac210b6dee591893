/*
 * Decodes one white-list app entry from a reply's JSON body in the constructor and stores its
 * package name, icon URL, apk name and size, which the getters return as stored.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class WLGetOneWhiteListApk extends CommonToolsEvent {

	private String mPackageName;
	private String mIconURL;
	private String mApkName;
	private long mSize;

	public WLGetOneWhiteListApk(int cmd, byte[] data) {
		super(cmd, data);
		parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo;
		jo = jsonPacket.getBodyFromBuffer(mData);
		printMessage(jo);
		// A null body leaves all getters at their defaults: null strings and size 0.
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}

		// Keys are read in this order and the first JSONException stops the rest, so a missing
		// "icon_url" keeps the package name but leaves icon URL, apk name and size unset.
		try {
			mPackageName = jo.getString("package_name");
			mIconURL = jo.getString("icon_url");
			mApkName = jo.getString("apk_name");
			mSize = jo.getLong("size");

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("CommonToolsEvent", "parse Event error !");
		}
	}

	/**
	 * 返回图标的URL名
	 * 
	 * @return 图标的URL
	 */
	public String getIconURL() {
		return mIconURL;
	}

	/**
	 * 返回Apk的名称
	 * 
	 * @return Apk的名称
	 */
	public String getApkName() {
		return mApkName;
	}

	/**
	 * 返回Apk的包名
	 * 
	 * @return Apk的包名
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * 返回Apk的大小
	 * 
	 * @return Apk的大小
	 */
	public long getSize() {
		return mSize;
	}
}
