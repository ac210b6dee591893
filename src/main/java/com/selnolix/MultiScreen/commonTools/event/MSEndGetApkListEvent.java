/*
 * Marks the end of the app-list transfer; only the command code is kept, as parsing does nothing.
 */
package com.selnolix.MultiScreen.commonTools.event;

/**
 * 手机管理
 * 
 */
public class MSEndGetApkListEvent extends CommonToolsEvent {

	public MSEndGetApkListEvent(int cmd, byte[] data) {
		super(cmd, data);
		this.parseJsonPacket();
	}

	@Override
	protected void parseJsonPacket() {
	}

}
