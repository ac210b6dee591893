/*
 * Encodes a 4-byte header of type 0x4070, then server_id at offset 4, soft_version at 8, dev_type
 * at 10 and the UTF-8 name from 12. The name is kept as a String and encoded on each format and
 * sizeOf call, so dev_name must be set, e.g. by SetDeviceInfo, before either is called.
 */
package com.elvatro.servicejar.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SendUdpInfoPacket extends BaseProtocol {

	public NetHeader head;
	// 服务器ID
	public int server_id = 0;
	// 软件版本
	public short soft_version = 3;
	// 设备类别
	public short dev_type = 0x0100;
	// 设备名称
	public String dev_name = null;

	public SendUdpInfoPacket(int max_name_len) {
		// data_len comes from the maximum name length, e.g. 40 for 32, not from the name stored
		// later.
		head = new NetHeader(
				(short) (4 + 2 + 2 + max_name_len),
				(short) 0x4070);
	}

	public void SetDeviceInfo(int server_id,
			short soft_version, short dev_type, String dev_name) {
		this.server_id = server_id;
		this.soft_version = soft_version;
		this.dev_type = dev_type;
		this.dev_name = dev_name;
	}

	@Override
	public void format(byte[] cdata) {
		// Zero-filling pads the bytes past the name with 0; cdata must be at least sizeOf() long
		// or arraycopy throws.
		Arrays.fill(cdata, (byte) 0);
		head.Format(cdata, 0);
		intToByte(server_id, cdata, head.sizeOf());
		shortToByte(soft_version, cdata, head.sizeOf() + 4);
		shortToByte(dev_type, cdata, head.sizeOf() + 6);

		try {
			byte[] b = dev_name.getBytes("UTF-8");
			System.arraycopy(b, 0, cdata, head.sizeOf() + 8, b.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String printf(byte[] cdata) {
		String s = head.printf(cdata);

		byte[] b = new byte[5];
		System.arraycopy(cdata, head.sizeOf(), b, 0, 4);
		b[4] = 0;
		int j = byteToInt(b);
		s += new String(j + ",");

		byte[] d = new byte[3];
		System.arraycopy(cdata, 0, d, 0, 2);
		d[2] = 0;
		short sLen = byteToShort(d);

		d = new byte[3];
		System.arraycopy(cdata, head.sizeOf() + 4, d, 0, 2);
		b[2] = 0;
		short k = byteToShort(d);
		s += new String(k + ",");

		d = new byte[3];
		System.arraycopy(cdata, head.sizeOf() + 6, d, 0, 2);
		b[2] = 0;
		k = byteToShort(d);
		s += new String(k + ",");

		d = new byte[sLen];
		System.arraycopy(cdata, head.sizeOf() + 8, d, 0,
				Math.min(sLen - 8, cdata.length - head.sizeOf() - 8));
		s += new String(d);

		return s;
	}

	@Override
	public int sizeOf() {
		return head.sizeOf() + 4 + 2 + 2 + dev_name.getBytes(StandardCharsets.UTF_8).length;
	}

}
