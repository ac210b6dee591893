/*
 * Encodes a header-only 4-byte message with length 0 and type 0x4001; Format and format write the
 * same header at offset 0, and printf decodes it.
 */
package com.elvatro.servicejar.protocol;

public class AlivePacketAck extends BaseProtocol{
	public NetHeader head;
	public AlivePacketAck(){
		head = new NetHeader((short)0,(short)0x4001);
	}
	
	public void Format(byte[] cdata) {
		head.Format(cdata, 0);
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
