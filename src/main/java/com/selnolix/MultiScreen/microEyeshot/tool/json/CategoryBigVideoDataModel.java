/*
 * Extends CategoryDataModel with an image link and a latest-issue link; getImg trims the stored
 * image link on each read and keeps the trimmed value.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;

public class CategoryBigVideoDataModel extends CategoryDataModel {

	private String img;// 分类图片地址链接		
	private String lasted;// 分类的最新一期链接
	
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
