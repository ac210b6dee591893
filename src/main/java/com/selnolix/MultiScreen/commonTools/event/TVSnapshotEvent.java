/*
 * Decodes a snapshot reply in the constructor: the integer "return" gives the status, and the
 * image URL is read from "img_url" only when that status is 0.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class TVSnapshotEvent extends CommonToolsEvent {

	/**
	 * Hides any inherited TAG, so this class logs under its own name.
	 */
	private final static String TAG = "TVSnapshotEvent";

	/**
	 * Starts empty, not null, so getImgUrl returns an empty string for failed or unparsable
	 * replies.
	 */
	private String mImgUrl = "";

	private int mReturn = 1; // 默认失败

	public TVSnapshotEvent(int cmd, byte[] data) {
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
			// If "img_url" is absent, the catch leaves mReturn at 0 with an empty URL, so isOK can
			// be true while getImgUrl is empty.
			if (mReturn == 0) {
				mImgUrl = jo.getString("img_url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	/**
	 * 返回图片的Url
	 * 
	 * @return URL
	 */
	public String getImgUrl() {
		return mImgUrl;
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
