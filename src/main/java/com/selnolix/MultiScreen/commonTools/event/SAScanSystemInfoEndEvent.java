/*
 * Decodes the status of the reply that ends a scan, reading the integer "return" from the packet's
 * JSON body once in the constructor; isOK holds only when it was 0.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class SAScanSystemInfoEndEvent extends CommonToolsEvent {
	/**
	 * Stays 1, meaning not OK, for a null body or a missing or non-integer "return".
	 */
	private int mReturn = 1; // 默认失败

	public SAScanSystemInfoEndEvent(int cmr, byte[] data) {
		super(cmr, data);
		parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo;
		jo = jsonPacket.getBodyFromBuffer(mData);
		printMessage(jo);
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}

		try {
			mReturn = jo.getInt("return");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("CommonToolsEvent", "parse Event error !");
		}
	}

	/**
	 * 返回方法是否成功
	 * 
	 * @return true 成功、 false 失败
	 */
	public boolean isOK() {
		if (mReturn == 0) {
			return true;
		}
		return false;
	}
}
