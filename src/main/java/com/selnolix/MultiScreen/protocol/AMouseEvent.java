/*
 * Packs one mouse event behind a 4-byte header of type 0x1004 whose length field is 7: an action
 * byte and three 16-bit values. SetData stores the fields, format writes them at fixed offsets
 * into an 11-byte frame, and printf reads those offsets back from a buffer as comma-separated
 * numbers.
 */
package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of Mouse
/*! description:
 * 	-----------------------
 * 	| network lead/  4byte|
 * 	-----------------------
 * 	| mouse_act      1byte|
 * 	-----------------------
 * 	| x              2bytes|
 * 	-----------------------
 * 	| y              2bytes|
 * 	-----------------------
 * 	| w              2bytes|
 * 	-----------------------
 */
//////////////////////////////////////////////////////////////////////////////


public class AMouseEvent extends BaseProtocol {

	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	public byte mouse_act;
	public short x;
	public short y;
	public short w;
	
	/**
	 * @brief: Constructor. 
	 */
	public AMouseEvent() {
		mouse_act	= 0;
		x			= 0;
		y			= 0;
		w			= 0;
		head		= new NetHeader((short)7, (short)0x1004);
	}
	
	/**
	 * @brief: SetData. 
	 */
	public void SetData(byte act, short _x, short _y, short _w ) {
		mouse_act = act;
		x = _x;
		y = _y;
		w = _w;
	}
	
	/**
	 * @brief: Formatting buffer. 
	 */
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
		// After the header, the action is at offset 0 and x, y, w at 1, 3 and 5; shortToByte puts
		// the high byte first, so x = 300 (0x012C) lands as 01 2C at bytes 5 and 6.
		buffer[head.sizeOf() + 0] = mouse_act;
		shortToByte(x, buffer, head.sizeOf() + 1);
		shortToByte(y, buffer, head.sizeOf() + 3);
		shortToByte(w, buffer, head.sizeOf() + 5);
	}

	/**
	 * @brief: Obtain message length. 
	 */
	@Override
	public int sizeOf() {
		return head.sizeOf() + 1 + 2 + 2 + 2;  
	}
	
	/**
	 * @brief: Printf message. 
	 */
	@Override
	public String printf(byte[] buffer) {
		String str = "";
		String str_t = "";
		str += head.printf(buffer);
		byte[] tmp = new byte[5];
		System.arraycopy(buffer, head.sizeOf(), tmp, 0, 1);
		tmp[1] = 0;
		
		// The action byte is sign-extended, so 0xFF prints as -1.
		str_t = Short.toString((short)tmp[0]) + ",";
		str += str_t;
		
		System.arraycopy(buffer, head.sizeOf() + 1, tmp, 0, 2);
		tmp[2] = 0;
		
		str_t = Short.toString(byteToShort(tmp)) + ",";
		str += str_t;
		
		System.arraycopy(buffer, head.sizeOf() + 3, tmp, 0, 2);
		tmp[2] = 0;
		
		str_t = Short.toString(byteToShort(tmp)) + ",";
		str += str_t;
		
		System.arraycopy(buffer, head.sizeOf() + 5, tmp, 0, 2);
		tmp[2] = 0;
		
		str_t = Short.toString(byteToShort(tmp)) + ",";
		str += str_t;
		
		return str;
	}
	
}
