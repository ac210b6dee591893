/*
 * Builds and prints the 0x2005 resume message, laid out like the play message but with a 4-byte
 * resume position after the next-file flag. That shifts the 32-byte IP area to body offset 12 and
 * the URL to body offset 44. SetData must run before format, which reads urlText, and the buffer
 * passed to format must hold at least sizeOf bytes.
 */
package com.selnolix.MultiScreen.protocol;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class PlayResume  extends BaseProtocol{
	
	public NetHeader 	head;
	public int     		file_size = 0;
	public int          have_next_flag = 0;
	public int			resume_pos = 0;
	public byte [] 		local_ip = null;
			
	public byte [] 		file_url = null;
	private	 String 	urlText = null;

	/*
	* 功能是传入要播放的文件大小，是否有下一个，起始播放位置，与手机的IP地址，文件所在的URL
	* */
	public PlayResume(int url_len){
		// The body length is 4+4+4+32 plus url_len, so url_len 10 gives 54 and sizeOf returns the
		// header size plus 54.
		head = new NetHeader((short)(url_len+4+4+4+32), (short)0x2005);
		local_ip = new byte[32]; 
		file_url = new byte[url_len];

    }

	public void SetData(int file_size,int have_next_flag,int resume_pos,String urlText,String local_ip){
	
		this.file_size = file_size;
		this.have_next_flag =have_next_flag;
		this.resume_pos = resume_pos;
		this.urlText = urlText;
		try {
			this.local_ip = local_ip.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	/*
	 * From class BaseProtocol
	 * */
	@Override
	public void format(byte[] buffer) {
		// The zero fill leaves the unused tail of the IP area as zero bytes.
		Arrays.fill(buffer, (byte) 0);
		head.Format(buffer, 0);
		intToByte(file_size,buffer,head.sizeOf());
		intToByte(have_next_flag,buffer,head.sizeOf()+4);
		intToByte(resume_pos,buffer,head.sizeOf()+8);
		byte [] arr = null;
		try {
			arr = urlText.getBytes("UTF-8");
			System.arraycopy(this.local_ip, 0, buffer, head.sizeOf()+4+4+4, local_ip.length);
			System.arraycopy(arr, 0, buffer, head.sizeOf()+4+4+4+32, arr.length);
			Log.i("PlayResume","arr.length "+arr.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String printf(byte[] buffer) {
		String string = head.printf(buffer);
		short data_len = 0;
		byte[] arr = null;
		
		arr = new byte[5];
		System.arraycopy(buffer, head.sizeOf(), arr, 0, 4);
		arr[4] = '\0';
		int file_size = byteToInt(arr);
		string = string+String.valueOf(Integer.toString(file_size))+",";
		
		arr = new byte[3];
		System.arraycopy(buffer, 0, arr, 0,2);
		arr[2] = '\0';
		// The first two bytes of the buffer are read as the body length, which sizes the URL read
		// at the end.
		data_len = byteToShort(arr);
		
		arr = new byte[5];
		System.arraycopy(buffer, head.sizeOf()+4, arr, 0, 4);
		arr[4] = '\0';
		int have_next = byteToInt(arr);
		string = string+String.valueOf(Integer.toString(have_next))+",";
		
		arr = new byte[5];
		System.arraycopy(buffer, head.sizeOf()+8, arr, 0, 4);
		arr[4] = '\0';
		int resume_pos = byteToInt(arr);
		string = string+String.valueOf(Integer.toString(resume_pos))+",";
		
		arr = new byte[32];
		System.arraycopy(buffer, head.sizeOf()+12, arr, 0, 32);
		String local_ip = new String(arr);
		string = string+ local_ip+",";
		
        // The URL length is the body length minus its 44 fixed bytes, so 54 leaves 10 bytes.
        arr = new byte[data_len - 44];
        System.arraycopy(buffer, head.sizeOf()+4+4+4+32, arr, 0, data_len -  44);
        String temp = new String(arr);
        string = string+ temp;
		
		return string;
	}

	@Override
	public int sizeOf() {
		return head.sizeOf()+4+4+4+32+file_url.length;
	}

}
