/*
 * Decodes a 0x5000 reply whose body is a 2-byte sub-type followed by a UTF-8 name, which is kept
 * in passName. printf() reports the header length, the type and the name.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;

public class ResponsePass extends BaseProtocol {
		
		public NetHeader head ;
		private   	String  		passName;
		
		public ResponsePass() {
			head = new NetHeader((short) 0, (short) 0x5000);
			passName = null;
		}

		/*
		 * From class BaseProtocol
		 * */
		@Override
		public void format(byte[] buffer) {
			head.ReadIn(buffer, 0);
			// The body must be at least 2 bytes and fit in the buffer; a length of exactly 2 gives
			// an empty name. If either check fails, passName keeps its earlier value, which starts
			// as null.
			if (head.data_len >= 2 && head.sizeOf() + head.data_len <= buffer.length)
			{
				byte[] arr = new byte[head.data_len-2];
				System.arraycopy(buffer, head.sizeOf()+2, arr, 0, head.data_len-2);
				try {
					passName = new String(arr,"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
		public String printf(){
			String string  ="";
			string = string +head.data_len +"," + head.data_type+","+passName; 
			return string;
		}
		
		public String getPassName() {
			return passName;
		}
		
		@Override
		public int sizeOf() {
			return 0;
		}
		
		@Override
		public String printf(byte[] buffer) {
			 return null;
		}
}
