/*
 * Encodes a 0x5000 message with a 2-byte body holding only the sub-type 0x5003. printf appends
 * that sub-type, read from just after the header, to the header dump.
 */
package com.selnolix.MultiScreen.protocol;

/***********************************发送命令*****************************************/

public class RequestPass extends BaseProtocol  {
	
	public NetHeader 	head;

	public RequestPass( ){
		head = new NetHeader((short) 2, (short) 0x5000);	
	}

	/*
	 * From class BaseProtocol
	 * */
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
		shortToByte((short)0x5003, buffer, head.sizeOf());
	}

	@Override
	public int sizeOf() {
		return head.sizeOf()+2;
	}

	@Override
	public String printf(byte[] buffer) {
		String string  =head.printf(buffer);
		byte[] arr = null;
		short data_type = 0;
		
		arr = new byte[3];
		System.arraycopy(buffer, head.sizeOf(), arr, 0, 2);
		arr[2] = '\0';
		data_type = byteToShort(arr);
		string = string + data_type;
		return string;
	}

}
