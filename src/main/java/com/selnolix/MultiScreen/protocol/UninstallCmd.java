/*
 * Builds a command that carries a name and a package name. setData fixes the header and fields.
 * format then lays out the header, a 2-byte subtype 20491, a 4-byte type and the UTF-8 text
 * name##pkgName. head is null until setData runs, so setData must come before format, printf or
 * sizeOf.
 */
package com.selnolix.MultiScreen.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class UninstallCmd extends BaseProtocol {
	public NetHeader head ;
	private String apkName;
	private String apkPkgName;
	private int type;

	public void setData(String name, String pkgName, int type) {
		try {
			String temp = name + "##" + pkgName;
			int temp_len = temp.getBytes("utf-8").length;

			// The data length counts the 2-byte subtype, the 4-byte type and the UTF-8 text; for
			// example "Ab##c.d" is 7 bytes, which gives 13.
			head = new NetHeader((short) (2 + 4 + temp_len), (short) 20480);
			apkName = name;
			apkPkgName = pkgName;
			this.type = type;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void format(byte[] buffer) {
		// Zeroing first leaves every byte past the message at 0; the buffer must hold at least
		// sizeOf() bytes.
		Arrays.fill(buffer, (byte) 0);
		head.Format(buffer, 0);
		int offSize = head.sizeOf();
		shortToByte((short) 20491, buffer, offSize);
		offSize += 2;
		intToByte(type, buffer, offSize);
		offSize += 4;

		String loginData = apkName + "##" + apkPkgName;
		byte[] temp;
		try {
			temp = loginData.getBytes("UTF-8");
			System.arraycopy(temp, 0, buffer, offSize, temp.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String printf(byte[] buffer) {
		int offSize = 0;
		String str = head.printf(buffer);
		byte[] t = new byte[3];
		System.arraycopy(buffer, offSize, t, 0, 2);
		t[2] = 0;
		short len = byteToShort(t);
		offSize = head.sizeOf();
		System.arraycopy(buffer, offSize, t, 0, 2);
		t[2] = 0;
		short value = byteToShort(t);
		offSize += 2;
		byte[] t_int = new byte[5];
		System.arraycopy(buffer, offSize, t_int, 0, 4);
		t_int[4] = 0;
		int type = byteToInt(t_int);
		offSize += 4;
		byte[] t_rest = new byte[len - 6];
		System.arraycopy(buffer, offSize, t_rest, 0, len - 6);
		String apkDetail = new String(t_rest);
		str += "," + value + "," + type + "," + apkDetail;
		return str;
	}

	@Override
	public int sizeOf() {
		int head_len = 0;
		try {
			String temp = apkName + "##" + apkPkgName;
			// Gives the header size plus the same data length that setData put in the header.
			head_len = head.sizeOf() + 6
					+ temp.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return head_len;
	}
}
