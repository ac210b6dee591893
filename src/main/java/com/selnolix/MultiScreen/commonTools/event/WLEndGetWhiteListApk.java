/*
 * Signals the end of a white-list app listing; the constructor decodes and logs the packet's JSON
 * body but keeps nothing from it.
 */
package com.selnolix.MultiScreen.commonTools.event;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONObject;

/**
 * 获取白名单应用列表结束消息
 * 
 */
public class WLEndGetWhiteListApk extends CommonToolsEvent {

	public WLEndGetWhiteListApk(int cmd, byte[] data) {
		super(cmd, data);
		parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
		JsonPacket jsonPacket = new JsonPacket();
		JSONObject jo;
		jo = jsonPacket.getBodyFromBuffer(mData);
		printMessage(jo);

	}

}
