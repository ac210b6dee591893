/*
 * Base for parsed command events: it keeps the command code and the raw packet bytes, each
 * subclass decodes mData in parseJsonPacket() called from its own constructor, and printMessage()
 * logs the decoded body.
 */
package com.selnolix.MultiScreen.commonTools.event;

import com.elvatro.servicejar.video.DebugUtil;

import org.json.JSONObject;

/**
 * 通用工具模块的事件的基类
 * 
 */
public abstract class CommonToolsEvent {
	public static final String TAG = "CommonToolsEvent";

	/** 消息类型 */
	private int mCmd;

	protected byte[] mData;

	public CommonToolsEvent(int cmd, byte[] data) {
		this.mCmd = cmd;
		this.mData = data;
	}

	/** 获取消息类型 */
	public int getCmd() {
		return this.mCmd;
	}

	/**
	 * 解析Json数据包
	 * 
	 */
	protected abstract void parseJsonPacket();

	/** 打印消息 */
	protected void printMessage(JSONObject jo) {
		if (jo != null) {
			// Integer.toHexString gives lowercase hex with no prefix, e.g. 26 logs as "1a".
			DebugUtil.debug(TAG, "cmd: " + Integer.toHexString(this.mCmd) + "\n" + jo.toString());

		} else {
			DebugUtil.debug(TAG, "cmd: " + Integer.toHexString(this.mCmd) + "jo is null");
		}

	}
}
