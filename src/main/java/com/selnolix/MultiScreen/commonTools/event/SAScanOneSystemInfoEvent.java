/*
 * Decodes one scanned application record from a reply packet's JSON body in the constructor and
 * keeps its package name, apk name, icon URL, size and type for the getters. An integer type of 0
 * becomes RECOMMEND; any other value, e.g. 1 or -1, becomes NO_RECOMMEND.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class SAScanOneSystemInfoEvent extends CommonToolsEvent {

	private String mPackageName;
	private String mApkName;
	private long mSize;
	private SAType mType;
	private String mIconUrl;

	public SAScanOneSystemInfoEvent(int subCmd, byte[] data) {
		super(subCmd, data);
		parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo;
		jo = jsonPacket.getBodyFromBuffer(mData);
		printMessage(jo);
		// With no body, every getter returns its default: null strings and type, and size 0.
		if (jo == null) {
			Log.d(TAG, "parse Event error !");
			return;
		}

		// Keys are read in sequence and a JSONException skips the rest, so a missing "apk_name"
		// keeps type and package name but leaves apk name, icon URL and size unset.
		try {
			int t = jo.getInt("type");
			if (t == 0) {
				mType = SAType.RECOMMEND;
			} else {
				mType = SAType.NO_RECOMMEND;
			}
			mPackageName = jo.getString("package_name");
			mApkName = jo.getString("apk_name");
			mIconUrl = jo.getString("icon_url");
			mSize = jo.getLong("size");

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("CommonToolsEvent", "parse Event error !");
		}
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getApkName() {
		return mApkName;
	}

	public long getSize() {
		return mSize;
	}

	public SAType getType() {
		return mType;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

}
