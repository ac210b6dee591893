package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of Close Textedit
/*! description:
 * 	----------------------
 * 	| network_lead 		 |
 * 	----------------------
 */
//////////////////////////////////////////////////////////////////////////////
public class ACloseInputMethodPacket extends BaseProtocol {
		
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	
	/**
	 * @brief: Constructor. 
	 */
	public ACloseInputMethodPacket() {
		// Header-only packet: data_len is 0 because no body follows, and the type 0x100C is the
		// only thing that tells it apart from the other header-only packets.
		head			= new NetHeader((short)0, (short)0x100C);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#format(byte[])
	 */
	@Override
	public void format(byte[] buffer){
		head.Format(buffer, 0);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#printf(byte[])
	 */
	@Override
	public String printf(byte[] src){
		return head.printf(src);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#sizeOf()
	 */
	@Override
	public int sizeOf(){
		// The whole packet is the 4-byte header, so a buffer passed to format needs at least 4
		// bytes.
		return head.sizeOf();
	}
}
