package com.selnolix.MultiScreen.microEyeshot.data;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to a posted comment or reply (<result><cmd/><successful/><errorno/><commentid/></result>);
 * getCommentid is the id the server gave the new comment, -1 when it gave none.
 */
public class AddDiscussXmlParser extends ResultXmlParser {
	private int commentid = -1;

	public int getCommentid() {
		return commentid;
	}

	@Override
	protected void readField(String name, XmlPullParser parser) throws Exception {
		if ("commentid".equals(name)) {
			commentid = intText(parser, -1);
		}
	}
}
