/*
 * Decodes a 0x5000 operation result. After a 2-byte sub-type, the body holds a 4-byte result type
 * and then UTF-8 result text. The fields start at 0 and null and keep their values when format
 * rejects the header.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;

public class ResponseOptResult extends BaseProtocol {
		
		public NetHeader head ;
		private   int 	      resultType;
		private    	String  		result;
		

		
		public ResponseOptResult() {
			head = new NetHeader((short) 0, (short) 0x5000);
			resultType = 0;
			result = null;
		}

		public int getResultType() {
			return resultType;
		}

		public void setResultType(int resultType) {
			this.resultType = resultType;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		@Override
		public int sizeOf() {
			return 0;
		}

		/*
		 * From class BaseProtocol
		 * */
		@Override
		public void format(byte[] buffer) {
			head.ReadIn(buffer, 0);
			// The body must be long enough for the sub-type and the result type, and the declared
			// body must fit in the buffer.
			if (head.data_len >= 6 && head.sizeOf() + head.data_len <= buffer.length)
			{
				//操作结果类型
			    byte[] arr = new byte[5];
			    System.arraycopy(buffer, head.sizeOf()+2, arr, 0, 4);
				arr[4] = '\0';
				resultType = byteToInt(arr); 
				
				// The text takes the body bytes after the first 6, so a body length of 10 gives 4
				// bytes.
				byte[] rt = new byte[head.data_len-6];
				System.arraycopy(buffer, head.sizeOf()+6, rt, 0, head.data_len-6);

				try {
					result = new String(rt,"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}
		}
		
		
	@Override
	public String printf(byte[] buffer) {
		 return null;
	}
}
