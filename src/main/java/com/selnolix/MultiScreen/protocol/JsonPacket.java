/*
 * Frames a JSON object for sending: a 4-byte prefix holding the body's byte length and then cmd,
 * each as a 2-byte value with the high byte first, followed by the UTF-8 text. toBuffer builds
 * that frame. getBodylenFromeBuffer and getCmdFromeBuffer read the prefix of a received frame, and
 * getBodyFromBuffer parses everything after the prefix into body.
 */
package com.selnolix.MultiScreen.protocol;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class JsonPacket {
	public  JSONObject 	body;
	public  int 		cmd;
	public static  String 		tag = "JSonPacket";
	
	/**
	 * @brief: toBuffer(). 
	 */
	public byte[] toBuffer() {
		byte[] bf;
		int bodyLen = 0;
		if (this.body != null) {
			try {
				bf = this.body.toString().getBytes("UTF-8");
				bodyLen = bf.length;
			} catch (UnsupportedEncodingException e) {
				Log.d(tag, "toBuffer() UnsupportedEncodingException: "
						+ e.getMessage());
				e.printStackTrace();
				return null;
			}

			// A 300-byte body with cmd 5 starts 01 2C 00 05; lengths above 65535 keep only their
			// low 16 bits.
			byte[] buf = new byte[4 + bf.length];
			System.arraycopy(bf, 0, buf, 4, bf.length);

			buf[0] = Integer.valueOf((bodyLen >> 8) & 0xff).byteValue();
			buf[1] = Integer.valueOf(bodyLen & 0xff).byteValue();
			buf[2] = Integer.valueOf((cmd >> 8) & 0xff).byteValue();
			buf[3] = Integer.valueOf(cmd & 0xff).byteValue();
			return buf;

		} else {
			// Without a body the frame is just the prefix, with length 0.
			byte[] buf = new byte[4];
			buf[0] = 0;
			buf[1] = 0;
			buf[2] = Integer.valueOf((cmd >> 8) & 0xff).byteValue();
			buf[3] = Integer.valueOf(cmd & 0xff).byteValue();
			return buf;

		}
	}
	
	/**
	 * @brief: getBodyFromBodyBuffer(). 
	 */
	public JSONObject getBodyFromBodyBuffer(byte[] bodyBuffer) {
		try {
			// Any failure, including invalid JSON, returns null and leaves body as it was.
			body = new JSONObject(new String(bodyBuffer, "UTF-8"));
		} catch (Exception e) {
			Log.d(tag, "getBodyFromBuffer() Exception: " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		return body;
	}
	
	/**
	 * @brief: getBodyFromBuffer(). 
	 */
	public JSONObject getBodyFromBuffer(byte[] buffer) {
		try {
			// The 4-byte prefix is skipped, so a buffer shorter than 4 bytes fails and returns
			// null.
			body = new JSONObject(new String(buffer, 4, buffer.length - 4,
					"UTF-8"));
		} catch (Exception e) {
			Log.d(tag, "getBodyFromBuffer() Exception: " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		return body;
	}
	
	/**
	 * @brief: getCmdFromeBuffer(). 
	 */
	public int getCmdFromeBuffer(byte[] buf) {
		// buf[pos] is taken as the high byte here, so bytes 00 05 read as 0x0005.
		return byteToUnsignedShort(buf, 2);
	}
	
	/**
	 * @brief: getBodylenFromeBuffer(). 
	 */
	public int getBodylenFromeBuffer(byte[] buf) {
		return byteToUnsignedShort(buf, 0);
	}
	
	/**
	 * @brief: byteToUnsignedShort(). 
	 */
	static int byteToUnsignedShort(byte[] b, int pos) {
		// The high byte comes first: b[pos] = 0x01 and b[pos+1] = 0x2C give 0x012C = 300. b needs
		// pos+2 bytes.
		int s0 = b[pos] & 0xff;		
		int s1 = b[pos + 1] & 0xff;

		s0 <<= 8;
		return s0 | s1;
	}
}
