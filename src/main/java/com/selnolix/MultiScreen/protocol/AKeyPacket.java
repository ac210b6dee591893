package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of Key
/*! description:
 * 	--------------------------------
 * 	| network lead	    (4 bytes)   | 
 * 	--------------------------------
 * 	| int keycode		(4 bytes)   |
 * 	--------------------------------
 */
//////////////////////////////////////////////////////////////////////////////


public class AKeyPacket extends BaseProtocol {
	
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	public int keycode;
	
	
	/**
	 * @brief: Constructor. 
	 */
	public AKeyPacket() {
		keycode = 0;
		// data_len 4 matches the 4-byte int keycode body.
		head = new NetHeader((short)0x04, (short)0x1001);
	}
	
	
	/**
	 * @brief: SetData. 
	 */
	public void SetData(int _key) {
		keycode = _key;
		
	}

	/**
	 * @brief: Formatting buffer. 
	 */
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
		// keycode goes at offset 4 in the byte order chosen by BaseProtocol.intToByte.
		intToByte(keycode, buffer, head.sizeOf());
		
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
		
		// byteToInt reads only tmp[0..3], so the fifth byte is never used.
		System.arraycopy(buffer, head.sizeOf(), tmp, 0, 4);
		tmp[4] = 0;
		
		str_t = Integer.toString(byteToInt(tmp)) + ",";
		str += str_t;
		
		return str;
	}
	
	/**
	 * @brief: Obtain message length. 
	 */
	@Override
	public int sizeOf() {
		// The total is 8 bytes: a 4-byte header plus a 4-byte keycode.
		return head.sizeOf() + 4;
	}
}
