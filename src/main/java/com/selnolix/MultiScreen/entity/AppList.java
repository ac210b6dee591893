/*
 * Turns an XML app-list response into a list of APPInfo objects using an Android pull parser.
 * Top-level text elements are copied into string fields. An applist element creates the list, and
 * each appinfo element after it builds one APPInfo, which is appended when its end tag arrives.
 * Results are read through the getters once parse returns.
 */
package com.selnolix.MultiScreen.entity;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AppList {
	private String cmd;
	private String successful;
	private String serveraddr;
	private String total;
	private String current;
	private List<APPInfo> appInfos;

	public void parse(InputStream is) throws Exception {
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(is, "UTF-8");
		int evtType = pullParser.getEventType();

		// The list is reset on entry, so after parsing it is null when no applist element
		// appeared, and empty when applist held no appinfo entries.
		appInfos = null;
		// The entry being built; it is null between appinfo elements, so app fields outside an
		// appinfo are ignored.
		APPInfo appInfo = null;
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
					} else if ("applist".equals(tag)) {
						if (appInfos == null) {
							appInfos = new ArrayList<APPInfo>();
						}
					}

					if (appInfos != null) {
						// The null check keeps a nested appinfo start tag from replacing an entry
						// already in progress.
						if ("appinfo".equals(tag) && appInfo == null) {
							appInfo = new APPInfo();
						}

						if (appInfo != null) {
							if ("appid".equals(tag)) {
								data = pullParser.nextText();
								appInfo.setId(data);
							} else if ("appname".equals(tag)) {
								data = pullParser.nextText();
								appInfo.setName(data);
							} else if ("pic".equals(tag)) {
								data = pullParser.nextText();
								appInfo.setIconUrl(data);
							} else if ("package".equals(tag)) {
								data = pullParser.nextText();
								appInfo.setPackageName(data);
							} else if ("size".equals(tag)) {
								data = pullParser.nextText();
								appInfo.setSize(data);
							} else if ("downloadcount".equals(tag)) {
								data = pullParser.nextText();
								appInfo.setDownLoadCount(data);
							} else if ("type".equals(tag)) {
								// Non-numeric type text makes Integer.parseInt throw
								// NumberFormatException, which ends parse with the list holding
								// only the entries completed so far.
								data = pullParser.nextText();
								appInfo.setType(Integer.parseInt(data));
							}
						}
					}
				}

				break;

			case XmlPullParser.END_TAG:
				String endTag = pullParser.getName();
				// Text elements are consumed by nextText, so the end tags that reach here belong
				// to containers. The close of appinfo commits the entry and clears it for the next
				// one.
				if ("appinfo".equals(endTag)) {
					if (appInfo != null) {
						appInfos.add(appInfo);
					}
					appInfo = null;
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

	public List<APPInfo> getAppInfos() {
		return appInfos;
	}

	public void setAppInfos(List<APPInfo> appInfos) {
		this.appInfos = appInfos;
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

}
