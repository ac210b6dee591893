/*
 * Reads a reply of type 20480 whose payload, after two leading bytes, is decimal text; the value
 * is stored in pos multiplied by 100.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;

public class UpdateSchedule extends BaseProtocol {
	public NetHeader head = new NetHeader((short) 0,
			(short) 20480);
	private int pos;

	@Override
	public void format(byte[] buffer) {
		head.ReadIn(buffer, 0);
		if (head.data_len >= 2
				&& head.sizeOf() + head.data_len <= buffer.length) {
			byte[] t = new byte[head.data_len - 2];
			System.arraycopy(buffer, head.sizeOf() + 2, t, 0, head.data_len - 2);
			try {
				String str = new String(t, "utf-8");
				// Scaled by 100 and then truncated: "0.457" gives 45.7, then 45. Text that cannot
				// be parsed leaves pos at its previous value, which starts at 0.
				float pos1 = Float.parseFloat(str) * 100;
				pos = (int)pos1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

	}
	public int getUpdatePos() {
		return pos;
	}
	public String printf() {

		String str = head.data_len + "," + head.data_type + "," + pos;
		return str;
	}

	@Override
	public int sizeOf() {
		return 0;
	}

	@Override
	public String printf(byte[] buffer) {
		return null;
	}

}
