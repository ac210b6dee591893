package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of Open TextInput Fields
/*! description:
 * 	----------------------
 * 	| network_lead 		 |
 * 	----------------------
 */
//////////////////////////////////////////////////////////////////////////////


public class AOpenInputMethodPacket extends BaseProtocol {
	
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	
	/**
	 * @brief: Constructor. 
	 */
	public AOpenInputMethodPacket() {
		// Header-only packet: data_len is 0 and the type is 0x1009.
		head			= new NetHeader((short)0, (short)0x1009);
	}
	
	/**
	 * @brief: Formatting buffer. 
	 */
	@Override
	public void format(byte[] buffer){
		head.Format(buffer, 0);
	}
	
	/**
	 * @brief: Obtain message length. 
	 */
	@Override
	public int sizeOf(){
		// The packet is exactly the 4-byte header.
		return head.sizeOf();
	}
	
	/**
	 * @brief: Printf message. 
	 */
	@Override
	public String printf(byte[] src){
		return head.printf(src);
	}
}
