/*
 * Sends the int set by SetData as a 4-byte payload after a header of type 8195; printf reads it
 * back from a built buffer.
 */
package com.selnolix.MultiScreen.protocol;

public class Seek extends BaseProtocol {
	public NetHeader head = new NetHeader((short) 4,
			(short) 8195);
	public int keycode = 0;

	public void SetData(int _key) {
		keycode = _key;
	}

	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);

		intToByte(keycode, buffer, head.sizeOf());
	}

	@Override
	public int sizeOf() {
		return head.sizeOf() + 4;
	}

	@Override
	public String printf(byte[] src) {
		String h = head.printf(src);
		String s;

		// The fifth byte is zeroed for byteToInt; only the first four come from the buffer.
		byte[] t = new byte[5];
		System.arraycopy(src, head.sizeOf(), t, 0, 4);
		t[4] = 0;
		s = Integer.toString(byteToInt(t));
		s += ",";
		return h + s;
	}
}
