/*
 * Decodes a reply whose payload is an XML device description into the shared info object. format
 * reads the NetHeader from the buffer, skips two bytes after it, decodes the rest as UTF-8 and
 * passes the text to parserData. parserData then fills TvInfo tag by tag. Callers read the result
 * through info or the comma-joined printf().
 */
package com.selnolix.MultiScreen.protocol;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResponseTVConfigInfo extends BaseProtocol {

	/**
	 * Holds the parsed device fields as the raw text of their tags; a field whose tag never
	 * appears stays null.
	 */
	public class TvInfo {
		private String tvName; // 电视机名称
		private String tvCPU; // 电视机的CPU
		private String tvMemery; // 电视机内存
		private String screenSize; // 电视机内部的存储空间
		private String externalSize; // 电视机外部的存储空间
		private String resolution; // 电视分辨率
		private String tvSystem;
		private String tvApkNum; // apk数量
		private String tvMAC;
		private String tvNumber;

		public String getTvName() {
			return tvName;
		}

		public void setTvName(String tvName) {
			this.tvName = tvName;
		}

		public String getTvCPU() {
			return tvCPU;
		}

		public void setTvCPU(String tvCPU) {
			this.tvCPU = tvCPU;
		}

		public String getTvMemery() {
			return tvMemery;
		}

		public void setTvMemery(String tvMemery) {
			this.tvMemery = tvMemery;
		}

		public String getScreenSize() {
			return screenSize;
		}

		public void setScreenSize(String screenSize) {
			this.screenSize = screenSize;
		}

		public String getExternalSize() {
			return externalSize;
		}

		public void setExternalSize(String externalSize) {
			this.externalSize = externalSize;
		}

		public String getResolution() {
			return resolution;
		}

		public void setResolution(String resolution) {
			this.resolution = resolution;
		}

		public String getTvSystem() {
			return tvSystem;
		}

		public void setTvSystem(String tvSystem) {
			this.tvSystem = tvSystem;
		}

		public String getTvApkNum() {
			return tvApkNum;
		}

		public void setTvApkNum(String tvApkNum) {
			this.tvApkNum = tvApkNum;
		}

		public String getTvMAC() {
			return tvMAC;
		}

		public void setTvMAC(String tvMAC) {
			this.tvMAC = tvMAC;
		}

		public String getTvNumber() {
			return tvNumber;
		}

		public void setTvNumber(String tvNumber) {
			this.tvNumber = tvNumber;
		}

	}

	/**
	 * Starts with data length 0 and type 20480; format fills in the received values with ReadIn.
	 */
	private NetHeader head = new NetHeader((short) 0, (short) 20480);
	public TvInfo info = new TvInfo();

	@Override
	public void format(byte[] buffer) {
		// The check below needs at least the two leading payload bytes and the whole payload
		// inside the buffer, otherwise info is left unchanged. Example: data_len 50 copies 48
		// bytes, starting two bytes past the header.
		head.ReadIn(buffer, 0);
		if (head.data_len >= 2
				&& head.sizeOf() + head.data_len <= buffer.length) {
			byte[] t = new byte[head.data_len - 2];
			System.arraycopy(buffer, head.sizeOf() + 2, t, 0, head.data_len - 2);
			try {
				String devInfo = new String(t, "utf-8");
				parserData(devInfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	public String printf() {

		// Starts with the payload length; tvMAC and tvNumber are left out, and missing fields
		// print as null.
		String str = head.data_len + "," + info.getTvName() + ","
				+ info.getTvCPU() + "," + info.getTvMemery()
				+ "," + info.getScreenSize() + "," + info.getExternalSize()
				+ "," + info.getResolution() + "," + info.getTvSystem()
				+ "," + info.getTvApkNum();
		return str;
	}

	@Override
	public int sizeOf() {
		// Returns 0 because this reply is only read; format takes its length from the header.
		return 0;
	}

	@Override
	public String printf(byte[] buffer) {
		return null;
	}

	public void parserData(String data) {
		// Acts only on start tags: the deviceinfo root is skipped, each known child tag sets one
		// field, and unknown tags are ignored. A repeated tag overwrites the earlier value. On a
		// parse or read error the exception is logged, and fields set before it keep their values.
		XmlPullParser pullParser = Xml.newPullParser();

		try {
			pullParser.setInput(new StringReader(data));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String rootElement = "deviceinfo";
					if (!rootElement.equals(pullParser.getName())) {
						if ("name".equals(pullParser.getName())) {
							// nextText moves the parser to the element's end tag, so the next()
							// below continues after it.
							info.setTvName(pullParser.nextText());
						} else if ("cpu".equals(pullParser.getName())) {
							info.setTvCPU(pullParser.nextText());
						} else if ("memery".equals(pullParser.getName())) {
							info.setTvMemery(pullParser.nextText());
						} else if ("screen_size".equals(pullParser.getName())) {
							info.setScreenSize(pullParser.nextText());
						} else if ("external_size".equals(pullParser.getName())) {
							info.setExternalSize(pullParser.nextText());
						} else if ("resolution".equals(pullParser.getName())) {
							info.setResolution(pullParser.nextText());
						} else if ("system".equals(pullParser.getName())) {
							info.setTvSystem(pullParser.nextText());
						} else if ("apknum".equals(pullParser.getName())) {
							info.setTvApkNum(pullParser.nextText());
						} else if ("macaddress".equals(pullParser.getName())) {
							info.setTvMAC(pullParser.nextText());
						} else if ("serialnumber".equals(pullParser.getName())) {
							info.setTvNumber(pullParser.nextText());
						}
					}
					break;
				}
				event = pullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
