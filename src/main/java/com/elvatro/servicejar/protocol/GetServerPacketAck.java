/*
 * Pairs a header with length 4 and type 0x4001 with a service id given at construction; hd_type,
 * os_type and server_name start at zero.
 */
package com.elvatro.servicejar.protocol;

public class GetServerPacketAck extends BaseProtocol {

	public NetHeader head;
	public int service_id;
	public short hd_type;
	public short os_type;
	public short server_name;

	public GetServerPacketAck(int service_id) {
		head = new NetHeader((short) 4,
				(short) 0x4001);
		this.service_id = service_id;
	}

	public void format(byte[] cdata) {
	}

	public String printf(byte[] cdata) {
		return null;
	}

	public int sizeOf() {
		return 0;
	}


}
