package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to a look-up of a played video (<result><cmd/><successful/><errorno/><videoid/></result>);
 * getVideoid is the id the service keeps the video under, -1 when it does not know it yet.
 */
public class SelectVideoXmlParser extends XmlParser {
	private int videoid = -1;

	public int getVideoid() {
		return videoid;
	}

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
				} else if ("videoid".equals(name)) {
					String id = safeNextText(parser);
					videoid = id == null || id.isEmpty() ? -1 : Integer.parseInt(id.trim());
				}
			}
			eventType = parser.next();
		}
	}
}
