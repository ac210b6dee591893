/*
 * Parses one entry of the add-to-list transfer into a package name, icon URL, app name and size,
 * which the getters return as stored.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “添加到自启动”列表
 * 
 */
public class AWSendOneAddWhiteListEvent extends CommonToolsEvent {
	private String mIconURL, mApkName, mPackageName;
	private long mSize;

	public AWSendOneAddWhiteListEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo = jsonPacket.getBodyFromBuffer(this.mData);
		// A null body returns before printMessage, so only the error line is logged and every
		// field stays null or 0.
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}
		this.printMessage(jo);

		// Keys are read in this order and the first missing or mistyped one ends the parse; e.g.
		// no "apk_name" leaves package and icon set but name null and size 0.
		try {
			this.mPackageName = jo.getString("package_name");
			this.mIconURL = jo.getString("icon_url");
			this.mApkName = jo.getString("apk_name");
			this.mSize = jo.getLong("size");

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public String getIconURL() {
		return this.mIconURL;
	}

	public String getApkName() {
		return this.mApkName;
	}

	public String getPackageName() {
		return this.mPackageName;
	}

	public long getSize() {
		return this.mSize;
	}

}
