/*
 * Decodes the 0x4204 reply. format copies the body, URL-decodes it as UTF-8 and splits it on '/'
 * into infoData. getFeedbackTvInfo returns that array, and printf() lists it after the header
 * length and type.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ResponseFeedbackTvInfo extends BaseProtocol {
	
	public NetHeader head ;
	private  String[] infoData;

	public ResponseFeedbackTvInfo() {
		head = new NetHeader((short) 0, (short) 0x4204);
		
	}
	
	public String[] getFeedbackTvInfo()
	{
		return infoData;
	}
		
	@Override
	public int sizeOf() {
		return 0;
	}

	/*
	 * From class BaseProtocol
	 * */
	@Override
	public void format(byte[] buffer) {
		head.ReadIn(buffer, 0);
		// The copy length is data_len, capped at the bytes left after the header and floored at 0.
		int len = Math.max(0, Math.min(head.data_len, buffer.length - head.sizeOf()));
		byte[] arr = new byte[len];
		System.arraycopy(buffer, head.sizeOf(), arr, 0, len);
		String string  =new String(arr);
		try {
			string = URLDecoder.decode(string, "utf-8");
			// Splitting happens after decoding, so an encoded "%2F" also splits: "a%2Fb/c" gives
			// a, b and c. split drops trailing empty fields.
			infoData = string.split("/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String printf(byte[] buffer) {
		return null;
	}
	public String printf(){
		String string  = "";
		string = string +head.data_len + "," + head.data_type+ ","; 
		// This loop needs infoData, which only format sets.
		for(int i =0; i<infoData.length; i++)
			string = string +infoData[i] + ",";
		return string;
	}
}
