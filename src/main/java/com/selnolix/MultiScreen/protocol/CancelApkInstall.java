/*
 * Builds a request carrying a package name: a 4-byte header of type 0x5000, the 2-byte command
 * 0x501B, then the name's UTF-8 bytes. setData must run first, because it is the only place head
 * is created, and it fixes the header length as 2 plus the name's byte count; format, printf and
 * sizeOf all read head.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class CancelApkInstall extends BaseProtocol {
	
	private String apkName;
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	
	/**
	 * @brief: setData. 
	 */
	public void setData(String name) {			
		try {
				int len = name.getBytes("utf-8").length;
				head = new NetHeader((short)(2 + len), (short)0x5000);
				apkName = name;		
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

		// The whole buffer is zeroed first, so it must hold at least sizeOf() bytes; for the name
		// "a.apk" that is 4 + 2 + 5 = 11, with a header length of 7.
		Arrays.fill(buffer, (byte)0);
		head.Format(buffer, 0);
		shortToByte((short)0x501B, buffer, head.sizeOf());
		
		try {
			byte[] arr = apkName.getBytes("UTF-8");
			System.arraycopy(arr, 0, buffer, head.sizeOf() + 2, arr.length);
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
		String _str = "";
		
		System.arraycopy(buffer, 0, t, 0, 2);
		t[2] = 0;
		
		_len = byteToShort(t);
		
		System.arraycopy(buffer, head.sizeOf(), t, 0, 2);
		t[2] = 0;
		
		_protocolID0 = byteToShort(t);
		// _len comes from the received header. The buffer must hold 4 + _len bytes, and _len below
		// 2 makes the allocation throw.
		byte[] l = new byte[_len - 2];
		System.arraycopy(buffer, head.sizeOf() + 2, l, 0, _len - 2);
		_str = new String(l, Charset.forName("UTF-8"));
		
		// For that name the result reads "7,20480,20507,a.apk": the header's length and type, the
		// command, then the name.
		str += _protocolID0;
		str += ",";
		str += _str;
		
		return str;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#sizeOf()
	 */
	@Override
	public int sizeOf() {
		int len = 0;

		try {
			len =  head.sizeOf() + 2 + apkName.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return len;
	}
}
