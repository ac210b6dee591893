package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * The micro-video service's short answers (<result><cmd/><successful/><errorno/>...</result>): reads
 * cmd, successful ("yes") and errorno, and hands every other element to readField.
 */
public class ResultXmlParser extends XmlParser {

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
				} else {
					readField(name, parser);
				}
			}
			eventType = parser.next();
		}
	}

	/** An element of the answer beside cmd, successful and errorno. */
	protected void readField(String name, XmlPullParser parser) throws Exception {
	}

	/** The element's text as a number, or absent when it is empty. */
	protected static int intText(XmlPullParser parser, int absent) throws Exception {
		String value = safeNextText(parser);
		return value == null || value.isEmpty() ? absent : Integer.parseInt(value.trim());
	}
}
