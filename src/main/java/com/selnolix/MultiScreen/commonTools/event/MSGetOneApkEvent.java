/*
 * Parses one app entry of the app list into class name, package name, app name, auto-start flag
 * and icon URL, exposed unchanged through getters.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机管理
 * 
 */
public class MSGetOneApkEvent extends CommonToolsEvent {
	private String mIconURL, mClassName, mApkName, mPackageName;
	private boolean mIsAutoStart;

	public MSGetOneApkEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo = jsonPacket.getBodyFromBuffer(this.mData);
		this.printMessage(jo);

		if (jo != null) {
			// Keys are read in this order and a missing or mistyped key stops the rest; e.g. no
			// "is_auto_start" leaves the flag false and the icon URL null while the three names
			// are set.
			try {
				this.mClassName = jo.getString("class_name");
				this.mPackageName = jo.getString("package_name");
				this.mApkName = jo.getString("apk_name");
				this.mIsAutoStart = jo.getBoolean("is_auto_start");
				this.mIconURL = jo.getString("icon_url");

			} catch (JSONException e) {
				e.printStackTrace();
				Log.d(TAG, "parse Event error !");
			}
		}
	}

	public String getIconURL() {
		return this.mIconURL;
	}

	public String getClassName() {
		return this.mClassName;
	}

	public String getApkName() {
		return this.mApkName;
	}

	public String getPackageName() {
		return this.mPackageName;
	}

	public boolean getIsAutoStart() {
		return this.mIsAutoStart;
	}

}
