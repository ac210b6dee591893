/*
 * Decodes the reply to a change of one white-list app, parsed once from the constructor: "return"
 * gives the status, and the boolean "type" and the package name are read only when it is 0.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class WLChangeOneWhiteAppListEvent extends CommonToolsEvent {

	/**
	 * Stays false when the reply failed, so getType is only meaningful after isOK is true.
	 */
	private boolean mType;
	private String mPackageName;
	private int mReturn = 1; // 默认失败

	public WLChangeOneWhiteAppListEvent(int cmd, byte[] data) {
		super(cmd, data);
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
			// On a nonzero status these reads are skipped, and getPackageName then returns null.
			if (mReturn == 0) {
				mType = jo.getBoolean("type");
				mPackageName = jo.getString("package_name");
			}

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

	/**
	 * 被改变的类型
	 * 
	 * @return 类型
	 */
	public boolean getType() {
		return mType;
	}

	/**
	 * 被改变的类型的包名
	 * 
	 * @return 包名
	 */
	public String getPackageName() {
		return mPackageName;
	}

}
