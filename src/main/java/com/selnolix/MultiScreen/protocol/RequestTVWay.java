/*
 * Encodes the 0x200A query as a header with a zero-length body, so format writes only the header
 * and sizeOf equals the header size.
 */
package com.selnolix.MultiScreen.protocol;

/**********************查询TV采用哪种连接方式*********************************/
public class RequestTVWay extends BaseProtocol {
	
	public NetHeader head;
	
	public RequestTVWay( ){
		head = new NetHeader((short) 0, (short) 0x200A);	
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
