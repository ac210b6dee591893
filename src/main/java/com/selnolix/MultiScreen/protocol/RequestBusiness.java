/*
 * Encodes the 0x3002 request as a header-only message with body length 0, so sizeOf is just the
 * header size.
 */
package com.selnolix.MultiScreen.protocol;

public class RequestBusiness extends BaseProtocol {
	
	public NetHeader 	head;

	public RequestBusiness( ){
		head = new NetHeader((short) 0, (short)0x3002);
	}

	/*
	 * From class BaseProtocol
	 * */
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
