/*
 * Encodes a 0x5000 message whose body is the sub-type 0x5011, a 4-byte model, a 4-byte flag and
 * the UTF-8 file URL. The header is created only in setData, so setData must run before format,
 * sizeOf and printf. printf takes the body length from the first two buffer bytes and uses it to
 * size the URL it reads back.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/*
 * 请求下载文件
 */
public class RequestDownload extends BaseProtocol {
	
	public NetHeader head;
	private int optModel;
	private int mflag;
	private String fileUrl;
	
	public RequestDownload()
	{
	}
	
	public void setData(int model, int flag,String url)
	{
		try {
			int urlLen = url.getBytes("utf-8").length;	
			// The body length is 2+4+4 plus the URL bytes, so "abc" gives 13. If getBytes throws
			// here, head and the other fields stay unset.
			head = new NetHeader((short)(8+2+urlLen), (short)0x5000);
			optModel = model;
			mflag = flag;
			fileUrl = url;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/*
	 * From class BaseProtocol
	 * */
	@Override
	public void format(byte[] buffer) {
		Arrays.fill(buffer, (byte) 0);
		head.Format(buffer, 0);
		shortToByte((short)0x5011, buffer, head.sizeOf());
		intToByte(optModel, buffer, head.sizeOf()+2);
		intToByte(mflag, buffer, head.sizeOf()+6);
		try {
			byte [] arr = fileUrl.getBytes("UTF-8");
			System.arraycopy(arr, 0, buffer, head.sizeOf()+2+4+4, arr.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/*
	 * From class BaseProtocol
	 */
	@Override
	public int sizeOf() {
 		int len = 0;
		try {
			// The URL byte count is recomputed here rather than read from the header, giving the
			// header size plus 10 plus that count.
			len = head.sizeOf()+2+4+4+ fileUrl.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return len; 
	}

	@Override
	public String printf(byte[] buffer) {
		String string  =head.printf(buffer);
		short   datatype = 0;
		short   length = 0;
		byte[] arr;
		arr = new byte[3];
		System.arraycopy(buffer, 0, arr, 0, 2);
		arr[2] = '\0';
		length =   byteToShort(arr);
		
		arr = new byte[3];
		System.arraycopy(buffer, head.sizeOf(), arr, 0, 2);
		arr[2] = '\0';
		datatype =   byteToShort(arr);
		

		arr = new byte[5];
		System.arraycopy(buffer, head.sizeOf()+2, arr, 0, 4);
		arr[4] = '\0';
		int model =   byteToInt(arr);
		
		System.arraycopy(buffer, head.sizeOf()+6, arr, 0, 4);
		arr[4] = '\0';
		int flag =  byteToInt(arr);
		
		// The URL length is the body length minus its 10 fixed bytes, so 13 leaves 3.
		arr = new byte[length-2-4-4];
		System.arraycopy(buffer, head.sizeOf()+10, arr, 0,  length-2-4-4);
		String url =   new String (arr);
		string = string +datatype + "," + model + ","+ flag  + "," + url;
		return string;
	}
}
