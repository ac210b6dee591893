/*
 * Parses one smart-acceleration notice, keeping only the "package_name" value; getPackageName()
 * returns null if the body is null or the key is missing.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能加速
 * 
 */
public class SAAccOneSystemInfoEvent extends CommonToolsEvent {
	private String mPackageName;

	public SAAccOneSystemInfoEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo = jsonPacket.getBodyFromBuffer(this.mData);
		this.printMessage(jo);
		// There is no return code here, so a failed parse shows only as a null package name.
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}

		try {
			this.mPackageName = jo.getString("package_name");

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public String getPackageName() {
		return this.mPackageName;

	}
}
