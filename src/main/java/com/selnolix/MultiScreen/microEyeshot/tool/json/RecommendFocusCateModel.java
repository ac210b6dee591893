/*
 * Recommendation item model that adds def, score and image strings to OnePointDataModel; getImg
 * trims the stored image value on read and keeps the trimmed copy in the field.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;

public class RecommendFocusCateModel extends OnePointDataModel {

	private String def;
	private String score;
	private String img;
	
	public String getDef() {
		return def;
	}
	public void setDef(String def) {
		this.def = def;
	}
	
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	
	public String getImg() {
		if (img != null) {
			img = img.trim();
		}
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	
}
