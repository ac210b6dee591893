/*
 * Parses the one-key acceleration result: a return code and, only when it is 0, memory and storage
 * sizes; the sizes stay 0 on failure or a missing body.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键加速结束
 * 
 */

public class OKOneKeyAcceleratEndEvent extends CommonToolsEvent {
	private long mMemSize = 0;
	private long mStorageSize = 0;
	private int mReturn = 1;

	public OKOneKeyAcceleratEndEvent(int cmd, byte[] data) {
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
			// If "return" is missing, the exception skips the size reads, mReturn stays 1 and both
			// getters give 0.
			this.mReturn = jo.getInt("return");
			if (this.mReturn == 0) {
				// These are read with getLong, so the stored values may
				// exceed the int range.
				this.mMemSize = jo.getLong("mem_size");
				// A missing "storage_size" throws after mem_size is set, leaving storage at 0
				// while isOK() is true.
				this.mStorageSize = jo.getLong("storage_size");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public long getMemSize() {
		return this.mMemSize;
	}

	public long getStorageSize() {
		return this.mStorageSize;
	}

	/** 是否成功 */
	public boolean isOK() {
		return this.mReturn == 0;
	}

}
