package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to a posted comment or reply (<result><cmd/><successful/><errorno/><commentid/></result>);
 * getCommentid is the id the server gave the new comment, -1 when it gave none.
 */
public class AddDiscussXmlParser extends XmlParser {
	private int commentid = -1;

	public int getCommentid() {
		return commentid;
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
				} else if ("commentid".equals(name)) {
					String id = safeNextText(parser);
					commentid = id == null || id.isEmpty() ? -1 : Integer.parseInt(id.trim());
				}
			}
			eventType = parser.next();
		}
	}
}
