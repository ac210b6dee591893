/*
 * Base for pull parsers. Subclasses implement parse and report the outcome through the shared cmd,
 * success and error fields, which reset restores to their starting state with success true.
 */
package com.elvatro.servicejar.video;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlParser {
	private String cmd;
	private boolean successful = true;
	private String errorno;

	public abstract void parse(InputStream in) throws Exception;

	public void reset() {
		cmd = null;
		successful = true;
		errorno = null;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public String getErrorno() {
		return errorno;
	}

	public void setErrorno(String errorno) {
		this.errorno = errorno;
	}

	protected static String safeNextText(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// nextText normally leaves the parser on the closing tag. If it does not, the parser is
		// advanced to the next tag so the caller resumes past the element.
		String result = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}
}
