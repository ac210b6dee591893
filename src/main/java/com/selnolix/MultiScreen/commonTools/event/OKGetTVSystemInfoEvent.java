/*
 * Parses the TV system info reply for one-key acceleration: a return code plus integer memory and
 * storage values, read only when the return is 0 and otherwise left at 0.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键加速获取系统信息
 * 
 */

public class OKGetTVSystemInfoEvent extends CommonToolsEvent {
	private int mMemInfo = 0;
	private int mStorageInfo = 0;
	private int mReturn = 1;

	public OKGetTVSystemInfoEvent(int cmd, byte[] data) {
		super(cmd, data);
		Log.i(TAG, "GetTVSystemInfoEvent");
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
			if (this.mReturn == 0) {
				this.mMemInfo = jo.getInt("mem_info");
				this.mStorageInfo = jo.getInt("storage_info");
			}
			// Logs both values whether or not they were read, so a failed reply logs "0  0".
			Log.i(TAG, this.mMemInfo + "  " + this.mStorageInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public int getMemInfo() {
		// Logs both values on every call before returning the memory value.
		Log.i(TAG, "getMemInfo" + this.mMemInfo + "  " + this.mStorageInfo);
		return this.mMemInfo;
	}

	public int getStorageInfo() {
		return this.mStorageInfo;
	}

	/** 是否成功 */
	public boolean isOK() {
		return this.mReturn == 0;
	}

}
