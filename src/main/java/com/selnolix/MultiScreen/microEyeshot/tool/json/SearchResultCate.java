/*
 * RecommendVideoCate that also carries the time of its last update as text.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

public class SearchResultCate extends RecommendVideoCate{

	private String lastmodify;// 最后一次更新的时间

	public String getLastmodify() {
		return lastmodify;
	}

	public void setLastmodify(String lastmodify) {
		this.lastmodify = lastmodify;
	}
	
	
	
}
