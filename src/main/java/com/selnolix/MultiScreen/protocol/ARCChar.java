package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of send code
/*! description:
 * 	---------------------------
 * 	| network lead   	4 bytes	|
 * 	---------------------------
 * 	| code				2 bytes |
 * 	---------------------------
 */
//////////////////////////////////////////////////////////////////////////////

public class ARCChar extends BaseProtocol {
	
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	public short keycode;
	
	/*
	 * Constructor.
	 */
	public ARCChar() {
		keycode = 0;
		// data_len 2 matches the 2-byte code body.
		head = new NetHeader((short)0x02, (short)0x1003);
	}
	
	/**
	 * @brief: SetData. 
	 */
	public void SetData(short _key) {
		keycode = _key;
		
	}

	/**
	 * @brief: Formatting buffer. 
	 */
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
		// The code is written in BaseProtocol.shortToByte order. For example, 0x1234 becomes 12 34
		// on the path the endian check selects.
		shortToByte(keycode, buffer, head.sizeOf() + 0);
		
	}
	
	/**
	 * @brief: Obtain message length. 
	 */
	@Override
	public int sizeOf() {
		// The total is 6 bytes: a 4-byte header plus a 2-byte code.
		return head.sizeOf() + 2;
	}

	/**
	 * @brief: Printf message. 
	 */
	@Override
	public String printf(byte[] buffer){
		String str = "";
		str += head.printf(buffer);
		
		byte[] tmp = new byte[5];
		String str_t = "";
		System.arraycopy(buffer, head.sizeOf(), tmp, 0, 2);
		tmp[2] = 0;
		
		str_t = Short.toString(byteToShort(tmp)) + " ";
		str += str_t;
		return str;
	}
}
