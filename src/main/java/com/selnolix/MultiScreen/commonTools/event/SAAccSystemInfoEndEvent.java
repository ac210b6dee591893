/*
 * Parses the reply that smart acceleration has finished, storing the "return" code that isOK()
 * compares with 0.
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
public class SAAccSystemInfoEndEvent extends CommonToolsEvent {
	//0：表示成功，1：表示失败
	private int mReturn = 1;

	public SAAccSystemInfoEndEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo = jsonPacket.getBodyFromBuffer(this.mData);
		this.printMessage(jo);
		// No body means mReturn keeps 1, so callers see the finish as unsuccessful.
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}

		try {
			this.mReturn = jo.getInt("return");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	/** 是否成功 */
	public boolean isOK() {
		return this.mReturn == 0;
	}

}
