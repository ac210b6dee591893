/*
 * Carries the outcome of an upload: an int status, meant to be compared against the four code
 * constants below, and a list of strings in uploadlist, both exposed through plain accessors.
 */
package com.pelvara.common.beans;

import java.util.List;

public class UploadResult {
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 2;
    public static final int CONF_DOWNLOAD_FAIL = 3;
    public static final int OTHER = 4;

	public int status;
	
	public List<String> uploadlist;

	public int getStatus() {
		return status;
	}

	public List<String> getUploadlist() {
		return uploadlist;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUploadlist(List<String> uploadlist) {
		this.uploadlist = uploadlist;
	}
}
