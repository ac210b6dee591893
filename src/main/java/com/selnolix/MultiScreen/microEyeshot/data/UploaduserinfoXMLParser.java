package com.selnolix.MultiScreen.microEyeshot.data;

import java.io.InputStream;

/**
 * Parses the answer to an uploaduserinfo post (<result><cmd/><successful/></result>); isUpdata
 * tells whether the server took the new profile field.
 */
public class UploaduserinfoXMLParser extends ResultXmlParser {
	private boolean updata = false;

	public boolean isUpdata() {
		return updata;
	}

	@Override
	public void setSuccessful(boolean successful) {
		super.setSuccessful(successful);
		updata = successful;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		updata = false;
		super.parse(is);
	}
}
