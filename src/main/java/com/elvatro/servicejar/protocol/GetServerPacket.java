/*
 * Encodes a device description: a 4-byte header of type 0x0070, then service_id at offset 4,
 * soft_version at 8, dev_type at 10 and the UTF-8 name bytes from 12. SetDeviceInfo must run
 * before format or sizeOf, which both read dev_name.
 */
package com.elvatro.servicejar.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class GetServerPacket extends BaseProtocol {


	public NetHeader head;
	public int service_id;
	public short soft_version;
	public short dev_type;
	public byte[] dev_name;

	public GetServerPacket(int service_id, int max_dev_name_len) {
		// data_len is sized for the longest name, e.g. 40 for a maximum of 32, while sizeOf for
		// the name "TV" gives 14.
		head = new NetHeader(
				(short) (4 + 2 + 2 + max_dev_name_len),
				(short) 0x0070);
		dev_name = null;
		this.service_id = service_id;
	}

	public void SetDeviceInfo(short soft_version,
			short dev_type, String dev_name) {
		this.soft_version = soft_version;
		this.dev_type = dev_type;
		try {
			this.dev_name = dev_name.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.dev_name = new byte[32];
		}
	}

	@Override
	public void format(byte[] cdata) {

		// Zero-filling first leaves unused name bytes as 0; cdata must hold at least sizeOf()
		// bytes.
		Arrays.fill(cdata, (byte) 0);
		head.Format(cdata, 0);

		intToByte(service_id, cdata, head.sizeOf());
		shortToByte(soft_version, cdata, head.sizeOf() + 4);
		shortToByte(dev_type, cdata, head.sizeOf() + 6);
		System.arraycopy(dev_name, 0, cdata, head.sizeOf() + 8,
				dev_name.length);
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

		// The name length is the header's data_len minus the 8 fixed bytes, capped at what the
		// buffer holds after offset 12; the rest of d stays zero.
		d = new byte[sLen];
		System.arraycopy(cdata, head.sizeOf() + 8, d, 0,
				Math.min(sLen - 8, cdata.length - head.sizeOf() - 8));
		s += new String(d);

		return s;
	}

	@Override
	public int sizeOf() {
		return head.sizeOf() + 4 + 2 + 2 + dev_name.length;
	}

}
