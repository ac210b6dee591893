package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of Pause
/*! description:
 * 	-----------------------
 * 	| network header /4bys|
 *  -----------------------
 */
//////////////////////////////////////////////////////////////////////////////


public class Pause extends BaseProtocol {

	
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	
	/**
	 * @brief: Constructor. 
	 */
	public Pause() {
		// Header-only packet: data_len is 0 and the type is 0x200d.
		head = new NetHeader((short)0x00, (short)0x200d);
	}

	/*
	 * (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#format(byte[])
	 */
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
	}
	
	/**
	 * @brief: SizeOf. 
	 */
	@Override
	public int sizeOf() {
		// The packet is exactly the 4-byte header.
		return head.sizeOf();
	}

	/*
	 * (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#printf(byte[])
	 */
	@Override
	public String printf(byte[] src) {
		return head.printf(src);
	}
}
