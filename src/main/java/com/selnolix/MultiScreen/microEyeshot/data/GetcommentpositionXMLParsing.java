package com.selnolix.MultiScreen.microEyeshot.data;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to getcommentposition (<result><cmd/><successful/><position/></result>): the one-based
 * place of a comment among its video's comments.
 */
public class GetcommentpositionXMLParsing extends ResultXmlParser {
	private int position = 0;

	/** The one-based place over all pages; the pages are as long as the request asked (pagesize). */
	public int getposition(int pagesize) {
		return position;
	}

	@Override
	protected void readField(String name, XmlPullParser parser) throws Exception {
		if ("position".equals(name)) {
			position = intText(parser, 0);
		}
	}
}
