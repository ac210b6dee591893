/*
 * Item model that adds an image and an integer play type, defaulting to 0, to OnePointDataModel;
 * getImg trims the stored value on read and keeps the trimmed copy.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;

public class VideoCate extends OnePointDataModel{

	private String img;
	private int playtype;
	
	public int getPlaytype() {
		return playtype;
	}
	public void setPlaytype(int playtype) {
		this.playtype = playtype;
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
