package com.selnolix.MultiScreen.microEyeshot.data;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to a look-up of a played video (<result><cmd/><successful/><errorno/><videoid/></result>);
 * getVideoid is the id the service keeps the video under, -1 when it does not know it yet.
 */
public class SelectVideoXmlParser extends ResultXmlParser {
	private int videoid = -1;

	public int getVideoid() {
		return videoid;
	}

	@Override
	protected void readField(String name, XmlPullParser parser) throws Exception {
		if ("videoid".equals(name)) {
			videoid = intText(parser, -1);
		}
	}
}
