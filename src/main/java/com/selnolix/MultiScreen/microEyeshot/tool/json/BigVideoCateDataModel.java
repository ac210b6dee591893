/*
 * Category item model that adds a view count, starting at 0, and a source site name to the image
 * and latest fields of RecommendVideoCate.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

public class BigVideoCateDataModel extends RecommendVideoCate{

	private int countvi = 0;
	private String fromSiteName;
	
	
	public int getCountvi() {
		return countvi;
	}
	public void setCountvi(int countvi) {
		this.countvi = countvi;
	}
	
	public String getFromSiteName() {
		return fromSiteName;
	}
	public void setFromSiteName(String fromSiteName) {
		this.fromSiteName = fromSiteName;
	}

}
