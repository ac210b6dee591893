/*
 * Video model that extends the inherited category data with a description, a numeric count and a
 * source site name, through plain accessors.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import com.elvatro.servicejar.video.CategoryBigVideoDataModel;

public class VideoDataModel extends CategoryBigVideoDataModel {
	private String description;
	private int countvi;
	private String fromSiteName;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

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
