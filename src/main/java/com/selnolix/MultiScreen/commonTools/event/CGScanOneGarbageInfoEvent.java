/*
 * Parses one garbage item found by a scan: its type and its package name or file path chosen by
 * that type, plus icon URL, app name and size read for every type.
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
public class CGScanOneGarbageInfoEvent extends CommonToolsEvent {
	private CGType mType;
	private String mIconURL, mApkName, mPackageName, mFilePath;
	private long mSize;

	public CGScanOneGarbageInfoEvent(int cmd, byte[] data) {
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
			// An unrecognised type leaves mType, mPackageName and mFilePath null, but the reads
			// below still run.
			int type = jo.getInt("type");
			// 0：表示缓存信息，1：表示apk安装包，2：表示文件
			if (type == 0) {
				this.mType = CGType.CACHE;
				this.mPackageName = jo.getString("package_name");
			} else if (type == 1) {
				this.mType = CGType.APK;
				this.mFilePath = jo.getString("package_name");
			} else if (type == 2) {
				this.mType = CGType.FILE;
				this.mFilePath = jo.getString("package_name");
			}

			// These reads come after the type branch, so a missing "type" or "package_name" throws
			// first and leaves icon and name null and size 0.
			this.mIconURL = jo.getString("icon_url");
			this.mApkName = jo.getString("apk_name");
			this.mSize = jo.getLong("size");

		} catch (JSONException e) {
			e.printStackTrace();
			Log.d(TAG, "parse Event error !");
		}
	}

	public CGType getType() {
		return this.mType;
	}

	public String getIconURL() {
		return this.mIconURL;
	}

	public String getApkName() {
		return this.mApkName;
	}

	public String getPackageName() {
		return this.mPackageName;
	}

	public String getFilePath() {
		return this.mFilePath;
	}

	public long getSize() {
		return this.mSize;
	}

}
