/*
 * Builds a header-only command of type 8206 with no payload; format writes just the header at
 * offset 0.
 */
package com.selnolix.MultiScreen.protocol;

public class Resume extends BaseProtocol {
	public NetHeader head = new NetHeader((short) 0,
			(short) 8206);

	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
	}

	@Override
	public int sizeOf() {
		return head.sizeOf();
	}

	@Override
	public String printf(byte[] src) {
		return head.printf(src);
	}
	
}
