package com.selnolix.MultiScreen.protocol;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of net header
/*! description:
 * 	--------------------------  
 *  | 	data_len	2bytes  | 
 * 	-------------------------- 
 *  |	data_type	2bytes  | 
 * 	--------------------------
 */
//////////////////////////////////////////////////////////////////////////////

public class NetHeader extends BaseProtocol{
	
	//Member variable
	public short data_len;
	/**
	 * Both fields are signed shorts, so values above 32767 read back as negative.
	 */
	public short data_type;

	///////////////////////////////////////////////////////////////////////////////
	//! to data type and data length exercise init network overhead of 2 bytes
	/*I, 
	 * Length of data; 
	 * type, data type;
	 */
	///////////////////////////////////////////////////////////////////////////////
	public NetHeader (short len, short type) {
		data_len  = len;
		data_type = type;
	}

	//////////////////////////////////////////////////////////////////////////////
	//! buffer store data type and data length exercise 2 bytes respectively
	/*I, 
	 *Buffer; 
	 * Buffer and pos, the length of the group;
	 * out, transmit data frame for each field
	 */
	//////////////////////////////////////////////////////////////////////////////
	public void  Format(byte[] buffer, int pos) {	
		// data_len goes at pos and data_type at pos+2, 2 bytes each, in BaseProtocol byte order.
		shortToByte(data_len, buffer, pos + 0);   
		shortToByte(data_type, buffer, pos + 2);
			
	}
	
	//////////////////////////////////////////////////////////////////////////////
	//! buffer store data type and data length exercise 2 bytes respectively
	/*I, 
	 * Buffer; 
	 * Buffer and pos, the length of the group;
	 * out, the receiving end network
	 * frame fields
	 */
	//////////////////////////////////////////////////////////////////////////////
	public void ReadIn(byte[] src, int pos) {	
		// Only t[0] and t[1] are read by byteToShort. The extra length is unused.
		byte[] t = new byte[5];
		System.arraycopy(src, pos + 0, t, 0, 2);
		t[2] = 0;
		data_len = byteToShort(t);
		
		System.arraycopy(src, pos + 2, t, 0, 2);
		t[2] = 0;
		data_type = byteToShort(t);
	}
		
	/*
	 *  (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#format(byte[])
	 */
	@Override
	public void format(byte[] buffer) {
		
	}

	/*(non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#printf(byte[])
	 */
	@Override
	public String printf(byte[] src) {
		String str_t = "";
		String str = "";
		byte[] t = new byte[5];
		// This always reads offsets 0 and 2, whatever pos was used in Format.
		System.arraycopy(src, 0, t, 0, 2);
		t[2] = 0;
		str_t = Short.toString(byteToShort(t)) + ",";
		str += str_t;
		
		System.arraycopy(src, 2, t, 0, 2);
		t[2] = 0;
		str_t = Short.toString(byteToShort(t)) + ",";
		str += str_t;
		
		return str;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#sizeOf()
	 */
	@Override
	public int sizeOf() {
		// The header size is fixed at 4. Every packet body offset above is counted from this
		// value.
		return 4;
	}
}
