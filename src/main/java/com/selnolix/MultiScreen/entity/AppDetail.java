/*
 * Fills one app's detail from an XML response using an Android pull parser. parse walks the events
 * in order. Top-level text elements such as cmd, successful, serveraddr, total and current are
 * copied into string fields. A record element creates the single APPInfo held in appInfo, and
 * later app-field elements write into it. A pic element sets the icon URL, unless it sits inside a
 * cutpic element, where its text is gathered into a list that is handed to appInfo when cutpic
 * closes.
 */
package com.selnolix.MultiScreen.entity;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AppDetail {
	private String cmd;
	private String successful;
	private String serveraddr;
	private String total;
	private String current;

	private APPInfo appInfo;

	/**
	 * Each text element is read with nextText, which leaves the parser on that element's END_TAG,
	 * so the loop's next() steps past it. The END_TAG case therefore only sees container elements
	 * such as cutpic. Stream and XML errors propagate to the caller.
	 */
	public void parse(InputStream is) throws Exception {
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int evtType = pullParser.getEventType();

		// Non-null only between a cutpic start tag and end tag; this is what routes pic text into
		// the screenshot list instead of the icon URL.
		List<String> cutPics = null;
		while (evtType != XmlPullParser.END_DOCUMENT) {
			String data = null;
			switch (evtType) {
			case XmlPullParser.START_TAG:
				String tag = pullParser.getName();
				if (!"result".equals(tag)) {
					if ("cmd".equals(tag)) {
						data = pullParser.nextText();
						setCmd(data);
					} else if ("successful".equals(tag)) {
						data = pullParser.nextText();
						setSuccessful(data);
					} else if ("serveraddr".equals(tag)) {
						data = pullParser.nextText();
						setServeraddr(data);
					} else if ("total".equals(tag)) {
						data = pullParser.nextText();
						setTotal(data);
					} else if ("current".equals(tag)) {
						data = pullParser.nextText();
						setCurrent(data);
					} else if ("record".equals(tag)) {
						// Created only when absent, so several record elements, or a second parse
						// call on the same object, all write into one APPInfo.
						if (appInfo == null)
							appInfo = new APPInfo();
					}

					// Runs for every tag after the checks above. App-field tags seen before any
					// record are dropped, because appInfo is still null then.
					if (appInfo != null) {
						if ("appid".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setId(data);
						} else if ("appname".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setName(data);
						} else if ("version".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setVersion(data);
						} else if ("code".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setVersionCode(data);
						} else if ("package".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setPackageName(data);
						} else if ("size".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setSize(data);
						} else if ("pic".equals(tag)) {
							data = pullParser.nextText();
							if (cutPics != null) {
								cutPics.add(data);
							} else {
								appInfo.setIconUrl(data);
							}
						} else if ("cutpic".equals(tag)) {
							if (cutPics == null)
								cutPics = new ArrayList<String>();
						} else if ("description".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setDescription(data);
						} else if ("downloadcount".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setDownLoadCount(data);
						} else if ("downloadurl".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setDownLoadUrl(data);
						} else if ("md5value".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setMd5Value(data);
						} else if ("create_date".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setCreateTime(data);
						} else if ("update_date".equals(tag)) {
							data = pullParser.nextText();
							appInfo.setUpdateTime(data);
						}
					}
				}

				break;
			case XmlPullParser.END_TAG:
				String endTag = pullParser.getName();
				// Hands over the collected list and then resets it. A later pic outside cutpic
				// sets the icon again, and a second cutpic starts a fresh list that replaces the
				// first.
				if ("cutpic".equals(endTag)) {
					if (cutPics != null) {
						appInfo.setCutPic(cutPics);
					}
					cutPics = null;
				}

				break;
			default:
				break;
			}

			evtType = pullParser.next();
		}
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getSuccessful() {
		return successful;
	}

	public void setSuccessful(String successful) {
		this.successful = successful;
	}

	public String getServeraddr() {
		return serveraddr;
	}

	public void setServeraddr(String serveraddr) {
		this.serveraddr = serveraddr;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public APPInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(APPInfo appInfo) {
		this.appInfo = appInfo;
	}

}
