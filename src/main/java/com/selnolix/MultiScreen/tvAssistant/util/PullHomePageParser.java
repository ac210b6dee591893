/*
 * Reads home page XML in one static pull-parser pass. The header values go into the shared static
 * result object, and each record becomes a HomepageInfo in the returned list. result is created at
 * a result tag and kept after the call returns. Because of that, a later parse, or one running at
 * the same time, overwrites what an earlier caller reads. A record is kept only if it had a pic
 * tag.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.util.Xml;

import com.selnolix.MultiScreen.tvAssistant.entity.HomePageData;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/***
 * pull方式解析器
 */
public class PullHomePageParser {
	private static final String TAG = "PullHomePageParser";
	/**总结果*/
	public static HomePageData result = null;
	
	public static List<HomepageInfo> parse(InputStream is) throws Exception {
		List<HomepageInfo> list = null;
		HomepageInfo info = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		boolean isHavaData = false;
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the parser's first event, so the list exists before any record
				// can be added, and an empty document returns an empty list.
				list = new ArrayList<HomepageInfo>();
				break;
			case XmlPullParser.START_TAG:
				String names = parser.getName();
				if("result".equals(names)) {
					result = new HomePageData();
				}
				// Because result outlives the call, a later document without a result tag still
				// writes its header values into the previous object.
				if(result != null) {
					if("cmd".equals(names)) {
						String data = parser.nextText();
						result.setCmd(data);
						DebugUtil.debug(TAG, "setCmd = " + data);
					} else if("successful".equals(names)) {
						String data = parser.nextText();
						result.setSuccessful(data);
						DebugUtil.debug(TAG, "setSuccessful = " + data);
					} else if("serveraddr".equals(names)) {
						String data = parser.nextText();
						result.setServeraddr(data);
						DebugUtil.debug(TAG, "serveraddr = " + data);
					} else if("total".equals(names)) {
						String data = parser.nextText();
						try {
							// A non-numeric total, such as an empty element, is stored as 0;
							// current is handled the same way below.
							result.setTotal(Integer.parseInt(data));
						} catch (NumberFormatException e) {
							result.setTotal(0);
						}
						DebugUtil.debug(TAG, "total = " + data);
					} else if("current".equals(names)) {
						String data = parser.nextText();
						try {
							result.setCurrent(Integer.parseInt(data));
						} catch (NumberFormatException e) {
							result.setCurrent(0);
						}
						DebugUtil.debug(TAG, "current = " + data);
					} else if("record".equals(names)) {
						info = new HomepageInfo();
					}
					if(info != null) {
						if("billname".equals(names)) {
							String data = parser.nextText();
							info.setBillname(data);
							DebugUtil.debug(TAG, "billname = " + data);
						} else if("pic".equals(names)) {
							// Only pic sets the flag: a record with billname and appid but no pic
							// is not added.
							isHavaData = true;
							String data = parser.nextText();
							info.setPic(data);
							DebugUtil.debug(TAG, "pic = " + data);
						} else if("appid".equals(names)) {
							String data = parser.nextText();
							info.setAppid(data);
							DebugUtil.debug(TAG, "appid = " + data);
						} else if("platformid".equals(names)) {
							String data = parser.nextText();
							info.setPlatformid(data);
							DebugUtil.debug(TAG, "platformid" + data);
						} else if("seat".equals(names)) {
							String data = parser.nextText();
							info.setSeat(data);
							DebugUtil.debug(TAG, "seat = " + data);
						}
					}
				}
				break;
				
			case XmlPullParser.END_TAG:
				String names_end = parser.getName();
				if("record".equals(names_end)) {
					if(info != null && isHavaData) {
						list.add(info);
					}
					info = null;
					// Reset after every record so the next record must prove it has data on its
					// own.
					isHavaData = false;
				}
				break;
			}
			eventType = parser.next();
		}
		return list;
	}
}
