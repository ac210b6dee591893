package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to getcommentposition (<result><cmd/><successful/><position/></result>): the one-based
 * place of a comment among its video's comments.
 */
public class GetcommentpositionXMLParsing extends XmlParser {
	private int position = 0;

	/** The one-based place over all pages; the pages are as long as the request asked (pagesize). */
	public int getposition(int pagesize) {
		return position;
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
				} else if ("position".equals(name)) {
					String value = safeNextText(parser);
					position = value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
				}
			}
			eventType = parser.next();
		}
	}
}
