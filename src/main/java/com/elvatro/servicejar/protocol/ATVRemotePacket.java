/*
 * Builds a 6-byte message: a 4-byte header with length 2 and type 0x1003, then the 2-byte key at
 * offset 4 in the shared byte order; printf reads the key back from those bytes.
 */
package com.elvatro.servicejar.protocol;

public class ATVRemotePacket extends BaseProtocol {

	public NetHeader head;
	public short key;

	public ATVRemotePacket() {
		head = new NetHeader((short) 2, (short) 0x1003);
		key = 0;
	}

	public void SetData(short key) {
		this.key = key;
	}

	@Override
	public void format(byte[] cdata) {
		head.Format(cdata, 0);
		shortToByte(key, cdata, 0 + head.sizeOf());
	}

	@Override
	public String printf(byte[] cdata) {
		String s = head.printf(cdata);
		byte[] b = new byte[5];
		System.arraycopy(cdata, head.sizeOf(), b, 0, 2);
		b[2] = 0;
		Short j = byteToShort(b);
		s += new String(j.toString() + " ");
		return s;
	}

	@Override
	public int sizeOf() {
		return head.sizeOf() + 2;
	}

}
