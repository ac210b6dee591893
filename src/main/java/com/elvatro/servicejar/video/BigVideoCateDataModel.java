package com.elvatro.servicejar.video;

public class BigVideoCateDataModel extends RecommendVideoCate {
	
	/**
	 * GetVideoLasted.getVideoLasted copies this value into a video's count.
	 */
	private int countvi;
	/**
	 * No default value, so this may be null.
	 */
	private String fromSiteName; // 来源站点名称

	/**
	 * @return the countvi
	 */
	public int getCountvi() {
		return countvi;
	}

	/**
	 * @param countvi
	 *            the countvi to set
	 */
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
