/*
 * Parses the acknowledgement of setting an app's auto-start: the "return" code drives isOK(), and
 * the package name and new flag are read only on success.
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
public class MSSetOneApkAutoStartAckEvent extends CommonToolsEvent {
	// 0：表示成功，1：表示失败
	private int mReturn = 1;

	private String mPackageName;
	private boolean mIsAutoStart;

	public MSSetOneApkAutoStartAckEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo = jsonPacket.getBodyFromBuffer(this.mData);
		this.printMessage(jo);
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}

		try {
			this.mReturn = jo.getInt("return");

			// On a non-zero return the package stays null and the flag false; if return is 0 but a
			// later key is missing, isOK() is still true with those fields unset.
			if (this.mReturn == 0) {
				this.mPackageName = jo.getString("package_name");
				this.mIsAutoStart = jo.getBoolean("is_auto_start");

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public String getPackageName() {
		return this.mPackageName;
	}

	public boolean isAutoStart() {
		return this.mIsAutoStart;
	}

	/** 是否成功 */
	public boolean isOK() {
		return this.mReturn == 0;
	}

}
