/*
 * Collects the hot search keywords from an XML response into a list of strings, and records
 * whether the response reported success in its own flag rather than the inherited one.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 热搜词xml解析
 */
public class HotKeyWordsXMLParser extends XmlParser {

	private boolean isGetSuccess = false;
	private List<String> hotKeyWordList;
	
	public boolean isGetSuccess() {
		return isGetSuccess;
	}

	public void setIsGetSuccess(boolean isGetSuccess) {
		this.isGetSuccess = isGetSuccess;
	}

	public List<String> getHotKeyWordList() {
		return hotKeyWordList;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");// 为Pull解释器设置要解析的XML数据
		int type = parser.getEventType();
		// A new list replaces any earlier one and the flag is reset on every parse, so results
		// never carry over from a previous call.
		hotKeyWordList = new ArrayList<String>();
		setIsGetSuccess(false);
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if("successful".equals(name)){
					String successful = safeNextText(parser);
					// Only the exact text "yes" sets success; each parse starts it at false.
					if (successful != null && successful.equals("yes")) {
						setIsGetSuccess(true);
					}
				}else if("data".equals(name)){
					// Each data element adds one entry in document order; repeated keywords are
					// kept as separate entries.
					String keyword = safeNextText(parser);
					hotKeyWordList.add(keyword);
				}
				break;
			}
			type = parser.next();
		}
	}
}
