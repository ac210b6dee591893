/*
 * Builds an install request: a 4-byte header of type 0x5000, the command 0x500A, a 4-byte install
 * type, then the name and URL joined by "##" as UTF-8. setData must be called before format,
 * printf or sizeOf, since it creates head and fixes its length as 6 plus the joined text's byte
 * count.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class InstallCmd extends BaseProtocol {
	
	private String  apkName;				
	private String  apkUrl;
	private int installType;

	/**
	 * @px Member variable.
	 */
	public NetHeader head;

	/**
	 * @brief: setData. 
	 */
	public void setData(String name, String url, int type) {			
		try {
				int len = (name + "##" + url).getBytes("utf-8").length;
				head = new NetHeader((short)(2 + 4 + len), (short)0x5000);
				apkName = name;
				apkUrl = url;
				installType = type;
		}  catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#format(byte[])
	 */
	@Override
	public void format(byte[] buffer) {
		Arrays.fill(buffer, (byte)0);
		head.Format(buffer, 0);
		// The command goes at offset 4, the type at 6 with its high byte first, and the text at
		// 10; name "a" with URL "b" gives "a##b", a header length of 10 and a 14-byte frame.
		shortToByte((short)0x500A, buffer, head.sizeOf());
		intToByte(installType, buffer, head.sizeOf()+2);
		
		
		try {
			byte[] arr = (apkName + "##" + apkUrl).getBytes("UTF-8");
			System.arraycopy(arr, 0, buffer, head.sizeOf() + 6, arr.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#printf(byte[])
	 */
	@Override
	public String printf(byte[] buffer) {
		String str = "";
		str += head.printf(buffer);
		
		byte[] t = new byte[3];
		short _len = 0;
		short _protocolID0 = 0; 
		int _type;
		
		String _str = "";
		
		System.arraycopy(buffer, 0, t, 0, 2);
		t[2] = 0;
		
		_len = byteToShort(t);
		
		System.arraycopy(buffer, head.sizeOf(), t, 0, 2);
		t[2] = 0;
		
		_protocolID0 = byteToShort(t);
		
		byte[] t1 = new byte[5];
		System.arraycopy(buffer, head.sizeOf() + 2, t1, 0, 4);
		t1[4] = 0;
		_type = byteToInt(t1);
		
		// A _len below 6 makes this allocation throw. The text is decoded with the platform
		// default charset, and this object's own apkName is appended after it.
		byte[] l = new byte[_len - 6];
		System.arraycopy(buffer, head.sizeOf() + 6, l, 0, _len - 6);
		_str = new String(l);
		
		
		str += _protocolID0;
		str += ",";
		str += _type;
		str += ",";
		str += _str;
		
		str += ",";
		str += apkName;
		
		return str;
	}

	
	@Override
	public int sizeOf() {
		int len = 0;

		try {
			String dataStr = apkName + "##" + apkUrl;
			
			len =  head.sizeOf() + 2 + 4 + dataStr.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return len;
	}
}
