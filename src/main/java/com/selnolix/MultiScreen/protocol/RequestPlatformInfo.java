/*
 * Encodes the 0x3003 request as a header with a zero-length body, so sizeOf equals the header
 * size.
 */
package com.selnolix.MultiScreen.protocol;

public class RequestPlatformInfo extends BaseProtocol {
	
	public NetHeader head;
	
	public RequestPlatformInfo( ){
		head = new NetHeader((short) 0, (short) 0x3003);	
	}

	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
	}

	@Override
	public int sizeOf() {
		return head.sizeOf();
	}

	@Override
	public String printf(byte[] buffer) {
		return head.printf(buffer);
	}

}
