package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the answer to an uploaduserinfo post (<result><cmd/><successful/></result>); isUpdata
 * tells whether the server took the new profile field.
 */
public class UploaduserinfoXMLParser extends XmlParser {
	private boolean updata = false;

	public boolean isUpdata() {
		return updata;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		updata = false;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("cmd".equals(name)) {
					setCmd(safeNextText(parser));
				} else if ("successful".equals(name)) {
					updata = "yes".equals(safeNextText(parser));
					setSuccessful(updata);
				}
			}
			eventType = parser.next();
		}
	}
}
