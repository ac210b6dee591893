/*
 * Marks the end of the add-to-list transfer; it keeps only its command code, since
 * parseJsonPacket() reads nothing.
 */
package com.selnolix.MultiScreen.commonTools.event;

/**
 * “添加到自启动”列表
 * 
 */
public class AWEndSendAddWhiteListEvent extends CommonToolsEvent {

	public AWEndSendAddWhiteListEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {

	}

}
