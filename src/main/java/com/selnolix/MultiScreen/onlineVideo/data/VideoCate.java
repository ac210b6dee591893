/*
 * Video category model that adds an image address and a play type to the inherited data model.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import com.elvatro.servicejar.video.OnePointDataModel;

/**
 * 视频分类数据模型
 *
 */
public class VideoCate extends OnePointDataModel {

	private String img;
	private int playtype;

	public int getPlaytype() {
		return playtype;
	}

	public void setPlaytype(int playtype) {
		this.playtype = playtype;
	}

	/**
	 * 获取图片url
	 */
	public String getImg() {
		// Trims and stores the trimmed value, so surrounding spaces are removed for later calls
		// too; null stays null.
		if (img != null) {
            img = img.trim();
        }
		return img;
	}

	/**
	 * 设置图片url
	 */
	public void setImg(String img) {
		this.img = img;
	}

}
