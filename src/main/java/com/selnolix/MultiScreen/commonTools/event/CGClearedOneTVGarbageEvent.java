/*
 * Parses the notice that one garbage item was cleared, mapping the numeric "type" to CGType and
 * storing the item's name under getPackageName() for caches or getFilePath() for APKs and files.
 */
package com.selnolix.MultiScreen.commonTools.event;

import android.util.Log;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垃圾清理
 * 
 */
public class CGClearedOneTVGarbageEvent extends CommonToolsEvent {
	private CGType mType;
	private String mPackageName, mFilePath;

	public CGClearedOneTVGarbageEvent(int cmd, byte[] data) {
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
			// A type other than 0, 1 or 2 matches no branch, leaving getType() and both strings
			// null.
			int type = jo.getInt("type");
			// 0：表示缓存信息，1：表示apk安装包，2：表示文件
			if (type == 0) {
				this.mType = CGType.CACHE;
				this.mPackageName = jo.getString("package_name");
			} else if (type == 1) {
				this.mType = CGType.APK;
				// Types 1 and 2 read the path from the same "package_name" key that type 0 uses
				// for a package, so for an APK getPackageName() stays null.
				this.mFilePath = jo.getString("package_name");
			} else if (type == 2) {
				this.mType = CGType.FILE;
				this.mFilePath = jo.getString("package_name");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public CGType getType() {
		return this.mType;
	}

	public String getPackageName() {
		return this.mPackageName;
	}

	public String getFilePath() {
		return this.mFilePath;
	}

}
