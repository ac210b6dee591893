/*
 * Carries playback status behind a 4-byte header of type 0x4002: a state, a position and a
 * duration as 4-byte integers, then the URL's UTF-8 bytes. It works in two directions. The
 * four-argument constructor together with setFormat builds an outgoing frame, while format parses
 * a received frame into the fields that the getters and printf() report. sizeOf measures the
 * current fileUrl, so it needs a URL set by the constructor or by format.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

//////////////////////////////////////////////////////////////////////////////
//! the protocol of GetPlayProgress
/*! description:
 * 	-----------------------
 * 	| network lead/  4byte|
 * 	-----------------------
 * 	| Play_state     4byte|
 * 	-----------------------
 * 	| Current_pos    4bytes|
 * 	-----------------------
 * 	| max_Duration   4bytes|	
 * 	-----------------------
 * 	| play_url            |
 * 	-----------------------
 */
//////////////////////////////////////////////////////////////////////////////

public class GetPlayStat extends BaseProtocol {

	/**
	 * @px Member variable.
	 */
	public NetHeader 	head;
	/**
	 * With the no-argument constructor these stay 0 and null until format fills them from a
	 * buffer.
	 */
	private int 		currentPos  	= 0;
    private int 		maxDuration 	= 0;
    private int 		playState   	= 0;
    private String 		fileUrl     	= null;     
	
    /**
	 * @brief: Constructor. 
	 */
	public GetPlayStat() {
		currentPos  	= 0;
	    maxDuration 	= 0;
	    playState   	= 0;
	    fileUrl			= null;     
	    head 			= new NetHeader((short)0x00, (short)0x4002);
	}
	
	/**
	 * @brief: Constructor. 
	 */
    public GetPlayStat(int pos, int duration, int stat, String url) {
		currentPos  	= pos;
	  	maxDuration 	= duration;
	   	playState   	= stat;
	   	fileUrl			= url;   
		
	  	try {
			int len = fileUrl.getBytes("utf-8").length;	
			// The header length counts the three integers plus the URL, so a 7-byte URL gives 19
			// and sizeOf() gives 23.
			head = new NetHeader((short)(12 + len), (short)0x4002);
	  	}  catch (UnsupportedEncodingException e) {
			e.printStackTrace();
	  	}
	}

	/* (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#format(byte[])
	 */
	@Override
	public void format(byte[] buffer) {
		// Here format reads rather than writes: the header fields are replaced by those in the
		// buffer, and the integers come from offsets 4, 8 and 12.
		head.ReadIn(buffer, 0);
		
		byte[] t1 = new byte[5];
		System.arraycopy(buffer, head.sizeOf(), t1, 0, 4);
		t1[4] = 0;
		playState = byteToInt(t1);
		
		byte[] t2 = new byte[5];
		System.arraycopy(buffer, head.sizeOf() + 4, t2, 0, 4);
		t2[4] = 0;
		currentPos = byteToInt(t2); 
		
		byte[] t3 = new byte[5];
		System.arraycopy(buffer, head.sizeOf() + 8, t3, 0, 4);
		t3[4] = 0;
		maxDuration = byteToInt(t3); 
		
		// The URL length is the header length minus 12, capped by the bytes the buffer actually
		// has past offset 16, and never below 0: data_len 20 in a 100-byte buffer gives 8, and
		// data_len 10 gives 0.
		int urlLen = Math.max(0, Math.min(head.data_len - 12, buffer.length - head.sizeOf() - 12));
		byte[] arr = new byte[urlLen];
		System.arraycopy(buffer, head.sizeOf() + 12, arr, 0, urlLen);
		
		// These bytes are turned into text with the platform default charset before decoding.
		fileUrl = new String(arr);
		try {
			// The URL is decoded twice, so one percent-encoded two times is fully restored. Each
			// pass also turns '+' into a space, and a malformed '%' escape throws
			// IllegalArgumentException, which leaves fileUrl as it was before that pass.
			fileUrl = URLDecoder.decode(fileUrl, "utf-8");
			fileUrl = URLDecoder.decode(fileUrl, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * @brief: setFormat(). 
	 */
	public void setFormat(byte[] buffer) {
		// The buffer is zeroed in full and must hold sizeOf() bytes.
		Arrays.fill(buffer, (byte)0);
		head.Format(buffer, 0);
		
		intToByte(playState, buffer, head.sizeOf());
		intToByte(currentPos, buffer, head.sizeOf() + 4);
		intToByte(maxDuration, buffer, head.sizeOf() + 8);
		
		try {
			byte[] arr = fileUrl.getBytes("UTF-8");
			System.arraycopy(arr, 0, buffer, head.sizeOf() + 12, arr.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @brief: printf(). 
	 */
	public String printf() {
		String str = "";
		str += head.data_len + ",";
		str += head.data_type + ",";
		str += playState + ",";
		str += currentPos + ",";
		str += maxDuration + ",";
		str += fileUrl;
		
		return str;
	}
	
	/**
	 * @brief: getCurrentPos(). 
	 */
	public int getCurrentPos() {
		return currentPos;
	}

	/**
	 * @brief: getPlayState(). 
	 */
	public int getPlayState() {
		return playState;
	}
	
	/**
	 * @brief: getmaxDuration(). 
	 */
	public int getmaxDuration() {
		return maxDuration;
	}
	
	/**
	 * @brief: getPlayUrl(). 
	 */
	public String getPlayUrl() {
		return fileUrl;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.selnolix.MultiScreen.protocol.BaseProtocol#printf(byte[])
	 */
	@Override
	public String printf(byte[] buffer) {
		return null;
	}

	/**
	 * @brief: Obtain message length. 
	 */
	@Override
	public int sizeOf() {
		int len = 0;
		try {
			len = fileUrl.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return head.sizeOf() + 12 + len;
	}
}
