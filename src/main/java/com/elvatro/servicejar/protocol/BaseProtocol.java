/*
 * Base for the packet classes: a subclass writes itself into a caller-supplied array with format,
 * reports its encoded length with sizeOf and renders a buffer as text with printf. The static
 * helpers convert ints and shorts to and from bytes in the order set by the static endian flag,
 * which every constructor recomputes, so all packets share one byte order.
 */
package com.elvatro.servicejar.protocol;

public abstract class BaseProtocol {
	public static boolean tag = true;

	// true: values are written low byte first
	public static boolean endian = false;
	// 数据类型
	public short packetType = 0;

	public BaseProtocol() {
		GetPlatformEndian();
	}

	private void GetPlatformEndian() {

		byte[] a = new byte[4];
		a[0] = 1;
		a[1] = 0;
		a[2] = 0;
		a[3] = 0;

		// The loop packs a[0] as the high byte, so t becomes 0x01000000, not 1, and endian is set
		// false, giving high-byte-first output.
		int t = 0;
		for (int i = 0; i < 4; i++) {
			t = t << 8;
			t |= a[i] & 0xff;
		}
		if (t == 1) {
			endian = true;
		} else {
			endian = false;
		}
	}

	public static int byteToInt(byte[] b) {
		int i;
		if (!endian)
			i = (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
		else
			i = (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
		return i;
	}

	public static short byteToShort(byte[] b) {
		short i;
		if (endian) {
			i = (short) ((b[0] & 0xff) | ((b[1] & 0xff) << 8));
		} else {
			i = (short) ((b[1] & 0xff) | ((b[0] & 0xff) << 8));
		}
		return i;
	}

	public static void intToByte(int i, byte[] b, int offset) {
		if (!endian) {
			b[0 + offset] = (byte) (0xff & (i >> 24));
			b[1 + offset] = (byte) (0xff & (i >> 16));
			b[2 + offset] = (byte) (0xff & (i >> 8));
			b[3 + offset] = (byte) (0xff & i);
		} else {
			b[3 + offset] = (byte) (0xff & (i >> 24));
			b[2 + offset] = (byte) (0xff & (i >> 16));
			b[1 + offset] = (byte) (0xff & (i >> 8));
			b[0 + offset] = (byte) (0xff & i);
		}
	}

	/**
	 * With endian false, 0x1003 is written as 0x10 at offset and 0x03 at offset + 1.
	 */
	public static void shortToByte(short i, byte[] b, int offset) {
		if (endian) {
			b[1 + offset] = (byte) (0xff & (i >> 8));
			b[0 + offset] = (byte) (0xff & (i >> 0));
		} else {
			b[0 + offset] = (byte) (0xff & (i >> 8));
			b[1 + offset] = (byte) (0xff & (i >> 0));
		}
	}

	public abstract void format(byte[] cdata);

	public abstract String printf(byte[] cdata);

	public abstract int sizeOf();


}
