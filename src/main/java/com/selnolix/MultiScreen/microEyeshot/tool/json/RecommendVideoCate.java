/*
 * Category item model that adds an icon image and latest-episode text to OnePointDataModel;
 * parseRecommendJson uses it for nested cates, and getImg trims on read.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;

public class RecommendVideoCate extends OnePointDataModel{

	private String img;// 图标
	private String lasted;// 更新集数
	
	public String getImg() {
		if (img != null) {
			img = img.trim();
		}
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	public String getLasted() {
		return lasted;
	}
	public void setLasted(String lasted) {
		this.lasted = lasted;
	}

	
}
