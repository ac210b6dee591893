/*
 * Holds a text payload of fixed capacity behind a 4-byte header of type 0x100A. SetData copies
 * bytes or a string's UTF-8 bytes into byteArr, cutting them to the capacity, and stores the kept
 * count in both lengh and head.data_len. Format then writes the header followed by exactly lengh
 * payload bytes, so its buffer needs SizeOf() = 4 + lengh bytes. Printf decodes a received buffer
 * without using the stored fields.
 */
package com.selnolix.MultiScreen.protocol;

import android.util.Log;

import java.io.UnsupportedEncodingException;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of DTV(Jca to PC)
/*! description:
 * 	-----------------------------------------
 * 	| network lead 				(4 bytes) 	|
 * 	-----------------------------------------
 * 	| string_resource 			(n bytes) 	|
 * 	-----------------------------------------
 */
//////////////////////////////////////////////////////////////////////////////
public class AInputMethodPacket {
	/**
	 * @px Member variable.
	 */
	public NetHeader head;
	/**
	 * byteArr is the fixed-capacity store; lengh starts as that capacity and shrinks to the count
	 * SetData actually copies.
	 */
	public byte[]	 byteArr;
	public int lengh;
	
	/**
	 * @brief: Constructor. 
	 */
	public AInputMethodPacket() {
		byteArr = null;
		lengh   = 2048;
		head = new NetHeader( (short)lengh, (short)0x100A);
		byteArr = new byte[lengh];
	}
	
	public AInputMethodPacket(int  _Lengh) {
		byteArr = null;
		lengh   = _Lengh;
		head = new NetHeader( (short)lengh, (short)0x100A);
		byteArr = new byte[lengh];
	}
	
	/**
	 * @brief: SetData. 
	 */
	public void SetData(byte[] _src){
		
		 
		// A 3000-byte source into the default 2048-byte store keeps its first 2048 bytes and sets
		// data_len to 2048; a 10-byte source keeps all 10.
		if(_src.length < byteArr.length)
		{
			System.arraycopy(_src, 0, byteArr, 0, _src.length);
			lengh = _src.length;
		}
		else
		{
			System.arraycopy(_src, 0, byteArr, 0, byteArr.length);
			lengh = byteArr.length;
		}
		
		
		head.data_len = (short)lengh;
		
	}
	
	public void SetData(String str){
		byte[] tmpByte = null;
		head.Format(byteArr, 0);
		
	    Log.i("AInputMethodPacket", "str len " + str.length() + " " + str);
		
		try{
			tmpByte = str.getBytes("UTF-8");
		} catch(Exception e) {
			e.printStackTrace();
		}

		// compare the encoded byte count, not the char count
		if(tmpByte.length < byteArr.length)
		{
			System.arraycopy(tmpByte, 0, byteArr, 0, tmpByte.length);
			lengh = tmpByte.length;
		}
		else
		{
			System.arraycopy(str.getBytes(), 0, byteArr, 0, byteArr.length);
			lengh = byteArr.length;
		}
		
		head.data_len = (short)lengh;
	}
	
	/**
	 * @brief: Formatting buffer. 
	 */
	public void Format(byte[] buffer) {
		head.Format(buffer, 0);
		System.arraycopy(byteArr, 0, buffer, head.sizeOf(), lengh);
		
	}
	
	/**
	 * @brief: Obtain message length. 
	 */
	public int SizeOf() {
		return  head.sizeOf() + lengh; 
	}
	
	/**
	 * @brief: Printf message. 
	 */
	public String Printf(byte[] src){
		String str = "";
		byte[] tmp = null;
		str += head.printf(src);
		
		// Everything after the 4-byte header is taken as text, and the zero byte appended after it
		// decodes into a trailing NUL character in the result.
		int datalen = src.length - head.sizeOf();
		tmp = new byte[datalen + 1];
		
		System.arraycopy(src, head.sizeOf(), tmp, 0, datalen);
		tmp[datalen] = 0;
		
		String str_t = "";
		
		try {
			str_t = new String(tmp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		str += str_t;
		return str;
		
	}
}
