/*
 * Large-category video model filled by the VideoDataModel overload of
 * JsonParseUtils.parseCategoryJson, which adds view count, description and source site name to the
 * image and latest links inherited from CategoryBigVideoDataModel.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

/**
 * 视频（大分类数据）数据模型类
 */
public class VideoDataModel extends CategoryBigVideoDataModel {

	private int countvi;
	private String description;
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
