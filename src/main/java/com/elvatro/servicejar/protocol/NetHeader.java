/*
 * Common 4-byte prefix of every packet: data_len then data_type, each a 2-byte short in the shared
 * byte order. Format writes it at a given offset, and ReadIn reads it back from one.
 */
package com.elvatro.servicejar.protocol;

public class NetHeader extends BaseProtocol {

	public short data_len;
	public short data_type;

	public NetHeader(short len, short type) {
		data_len = len;
		data_type = type;
	}

	/**
	 * This one-argument form writes nothing; the packets call Format with an offset instead.
	 */
	@Override
	public void format(byte[] cdata) {

	}

	public void Format(byte[] cdata, int offset) {
		shortToByte(data_len, cdata, offset + 0);
		shortToByte(data_type, cdata, offset + 2);
	}

	// 读入
	public void ReadIn(byte[] data, int offset) {

		byte[] b = new byte[5];
		System.arraycopy(data, 0 + offset, b, 0, 2);
		b[2] = 0;
		data_len = byteToShort(b);

		System.arraycopy(data, 2 + offset, b, 0, 2);
		b[2] = 0;
		data_type = byteToShort(b);
	}

	@Override
	public String printf(byte[] cdata) {



		byte[] b = new byte[5];
		System.arraycopy(cdata, 0, b, 0, 2);
		b[2] = 0;
		short j = byteToShort(b);
		String s = new String(j + ",");

		b = new byte[3];
		System.arraycopy(cdata, 2, b, 0, 2);
		b[2] = 0;
		j = byteToShort(b);
		s += new String(j + ",");

		return s;
	}

	@Override
	public int sizeOf() {
		// data_len 2 byte; data_type 2 byte;
		// 2+2=4
		return 4;
	}

}
