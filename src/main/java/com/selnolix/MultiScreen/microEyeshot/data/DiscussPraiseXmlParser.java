package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to a like of a comment (<result><cmd/><successful/><errorno/></result>).
 */
public class DiscussPraiseXmlParser extends XmlParser {

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("cmd".equals(name)) {
					setCmd(safeNextText(parser));
				} else if ("successful".equals(name)) {
					setSuccessful("yes".equals(safeNextText(parser)));
				} else if ("errorno".equals(name)) {
					setErrorno(safeNextText(parser));
				}
			}
			eventType = parser.next();
		}
	}
}
