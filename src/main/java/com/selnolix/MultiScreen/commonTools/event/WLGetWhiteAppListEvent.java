/*
 * Decodes the status of the reply to a white-list request once in the constructor; isOK is true
 * only when the body's integer "return" is 0.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取白名单应用列表 回复
 * 
 */
public class WLGetWhiteAppListEvent extends CommonToolsEvent {
	private int mReturn = 1; // 默认失败

	public WLGetWhiteAppListEvent(int cmd, byte[] data) {
		super(cmd, data);
		parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo;
		jo = jsonPacket.getBodyFromBuffer(mData);
		printMessage(jo);
		// Guards the parse instead of returning early; with a null body mReturn keeps 1 and isOK
		// is false.
		if (jo != null) {
			try {
				mReturn = jo.getInt("return");
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("CommonToolsEvent", "parse Event error !");
			}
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
