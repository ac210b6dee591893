package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of exit
/*! description:
 * 	-----------------------
 * 	| network lead  4bytes| 
 * 	-----------------------
 */
//////////////////////////////////////////////////////////////////////////////


public class Exit extends BaseProtocol{
	
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	
	/**
	 * @brief: Constructor. 
	 */
	public Exit() {
		// Header-only packet: data_len is 0 and the type is 0x2004.
		head = new NetHeader((short)0x00, (short)0x2004);
	}

	/**
	 * @brief: Formatting buffer. 
	 */
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
	}
	
	/**
	 * @brief: Printf message. 
	 */
	@Override
	public String printf(byte[] buffer) {
		return head.printf(buffer);
	}
	
	/**
	 * @brief: Obtain message length. 
	 */
	@Override
	public int sizeOf() {
		// The packet is exactly the 4-byte header.
		return head.sizeOf();
	}
}
