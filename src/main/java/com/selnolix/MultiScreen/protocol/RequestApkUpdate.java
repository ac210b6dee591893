/*
 * Encodes a 0x5000 message whose 6-byte body is the sub-type 0x5001 followed by the 4-byte APK
 * type from setKey. printf reads both values back after the header dump.
 */
package com.selnolix.MultiScreen.protocol;

/***********************************发送命令*****************************************/
public class RequestApkUpdate extends BaseProtocol {
	
	private int apktype;
	public NetHeader head;
	
	public RequestApkUpdate( ){
		head = new NetHeader((short) 6, (short) 0x5000);
		
	}
	
	/**
	 * Call this before format, because apktype stays 0 until it is set.
	 */
	public void setKey(int type){
		
		apktype = type;
	}
	
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
		short type =0x5001; //Request APK updata
		this.shortToByte(type, buffer, head.sizeOf());
		this.intToByte(apktype, buffer, head.sizeOf()+2);
		
	}

	@Override
	public String printf(byte[] buffer) {
		String stgring  =head.printf(buffer);
		short   datatype = 0;
		// One 5-byte array serves both reads, and the short uses only its first two bytes.
		byte[] arr = new byte[5];
		System.arraycopy(buffer, head.sizeOf(), arr, 0, 2);
		arr[2] = '\0';
		datatype =   byteToShort(arr);
		
		System.arraycopy(buffer, head.sizeOf()+2, arr, 0, 4);
		arr[4] = '\0';
		int type =   byteToInt(arr);
		
		stgring = stgring +datatype+","+type;
		return stgring;
	}


	@Override
	public int sizeOf() {
		return head.sizeOf()+6;
	}

}
