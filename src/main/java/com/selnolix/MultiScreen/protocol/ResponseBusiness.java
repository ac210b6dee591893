/*
 * Decodes the 0x4201 reply by copying its body into business, and printf() turns those bytes into
 * a URL-decoded string. sizeOf and printf() both read business, so format must run first.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ResponseBusiness extends BaseProtocol {
	
	public NetHeader head ;
	public byte[] business;

	public ResponseBusiness() {
		head = new NetHeader((short) 0, (short) 0x4201);
		
	}

	/*
	 * From class BaseProtocol
	 * */
	@Override
	public void format(byte[] buffer) {
		head.ReadIn(buffer, 0);
		// The copy length is data_len, capped at the bytes left after the header and floored at 0.
		// A data_len of 50 with 30 bytes left copies 30.
		int len = Math.max(0, Math.min(head.data_len, buffer.length - head.sizeOf()));
		business = new byte[len];
		System.arraycopy(buffer, head.sizeOf(), business, 0, len);
	}
	
	public String printf(){
		String string  = "";
		for (int i = 0; i < business.length; i++)
		{
			// Each byte becomes one char through a signed cast, so only bytes below 0x80 map to
			// their own character before URL decoding.
			string = string +Character.toString((char) business[i]);
		}
		try {
			string = URLDecoder.decode(string, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return string;
	}
	
	@Override
	public int sizeOf() {
		return head.sizeOf()+business.length;
	}

	@Override
	public String printf(byte[] buffer) {
		return null;
	}
}
