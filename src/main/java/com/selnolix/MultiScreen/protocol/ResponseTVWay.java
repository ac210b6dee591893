/*
 * Reads a reply of type 16898 whose payload is kept as raw bytes in way and turned into text only
 * when printf() is called.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ResponseTVWay extends BaseProtocol {
	public NetHeader head = new NetHeader((short) 0, (short) 16898);
	public byte[] way;

	@Override
	public void format(byte[] buffer) {
		head.ReadIn(buffer, 0);
		// Copies only the bytes actually present after the header, and never fewer than 0.
		int len = Math.max(0,
				Math.min(head.data_len, buffer.length - head.sizeOf()));
		way = new byte[len];
		System.arraycopy(buffer, head.sizeOf(), way, 0, len);
	}

	public String printf() {
		String str = new String(way);
		try {
			// Percent-decodes twice, first as ISO-8859-1 and then as UTF-8.
			str = URLDecoder.decode(str, "ISO-8859-1");
			str = URLDecoder.decode(str, "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public int sizeOf() {
		return head.sizeOf() + way.length;
	}

	@Override
	public String printf(byte[] buffer) {
		return null;
	}
}
