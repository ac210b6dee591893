/*
 * Parses the reply to starting the app-list transfer and keeps its "return" code, with isOK() true
 * only for 0.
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
public class MSBeginGetApkListEvent extends CommonToolsEvent {
	// 0：表示成功，1：表示失败
	private int mReturn = 1;

	public MSBeginGetApkListEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo = jsonPacket.getBodyFromBuffer(this.mData);
		this.printMessage(jo);

		// A null body skips parsing with no log beyond printMessage's, leaving mReturn at 1.
		if (jo != null) {
			try {
				this.mReturn = jo.getInt("return");

			} catch (JSONException e) {
				e.printStackTrace();
				Log.d(TAG, "parse Event error !");
			}
		}
	}

	/** 是否成功 */
	public boolean isOK() {
		return this.mReturn==0;
	}

}
