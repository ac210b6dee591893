/*
 * Encodes a header-only 4-byte message with length 0 and type 0x1000; format, printf and sizeOf
 * all delegate to that header.
 */
package com.elvatro.servicejar.protocol;

public class AlivePacket extends BaseProtocol {


	public NetHeader head;
	public AlivePacket(){
		head = new NetHeader((short)0,(short)0x1000);
	}
	@Override
	public void format(byte[] cdata) {
		head.Format(cdata, 0);
	}

	@Override
	public String printf(byte[] cdata) {
		return head.printf(cdata);
	}

	@Override
	public int sizeOf() {
		return head.sizeOf();
	}

}
