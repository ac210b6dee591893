/*
 * Parses a received install result. format reads the header and, when its length is non-zero, the
 * 4-byte result and the package name, which ProcessingResults and ProcessingName then return. The
 * class only receives, so sizeOf is 0 and printf(byte[]) gives null.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;

////////////////////////////////////////////////
//! the protocol of InstallApkProgress
/*! description:
 * 	----------------------------
 * 	| network  lead     4bytes |
 *  ----------------------------
 *  | command           2bytes |
 * 	----------------------------
 *  | result            4bytes |
 * 	----------------------------
 *  | pkg_name				   |
 * 	----------------------------
 */
////////////////////////////////////////////////

public class InstallState  extends BaseProtocol {

	
	/**
	 * @px Member variable.
	 */
	private int 		result 		= 0;
	private String 		apkName 	= null;
	public NetHeader 	head 		= new NetHeader((short)0x00, (short)0x5000);
	
	/**
	 * @brief: format. 
	 */
	@Override
	public void format(byte[] buffer) {
		head.ReadIn(buffer, 0);	
		
		// A zero length leaves result and apkName at their earlier values, which are 0 and null if
		// nothing was parsed before.
		if(head.data_len != 0)
		{			
			byte[] t = new byte[5];
			// Offset 6 skips the 2-byte command at offset 4, which is never read; the name starts
			// at 10 and takes data_len - 6 bytes, capped by the buffer and never below 0.
			System.arraycopy(buffer, head.sizeOf() + 2, t, 0, 4);
			t[4] = 0;
			result = byteToInt(t); 
			
			int nameLen = Math.max(0, Math.min(head.data_len - 6, buffer.length - head.sizeOf() - 6));
			byte[] t1 = new byte[nameLen];
			System.arraycopy(buffer, head.sizeOf() + 6, t1, 0, nameLen);
			try {
				apkName = new String(t1, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public int sizeOf() {
		return 0;
	}
	
	public int ProcessingResults() {
		return result;
	}
	
	public String ProcessingName() {
		return apkName;
	}

	@Override
	public String printf(byte[] buffer) {
		return null;
	}
	
	/**
	 * @brief: print. 
	 */
	public String printf() {
		String str = "";
		str += head.data_len + ",";
		str += head.data_type + ",";
		str += result + ",";
		str += apkName;
		
		return str;
	}
}
