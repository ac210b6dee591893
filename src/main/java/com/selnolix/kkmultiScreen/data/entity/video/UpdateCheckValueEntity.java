/*
 * Bundles a value string and a video URL with a MesFavoriteColumnEntity, so one object can carry
 * all three between callers.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.elvatro.servicejar.db.MesFavoriteColumnEntity;

/**
 * Description : 轮询更新check_value值时，备用信息
 */
public class UpdateCheckValueEntity {

	public String value;
	public String videoUrl;
	/**
	 * Holds the reference passed to the setter; all three fields are null until set.
	 */
	public MesFavoriteColumnEntity mesFavoriteColumnEntity;

	public UpdateCheckValueEntity(){
		
	}
	
	public MesFavoriteColumnEntity getMesFavoriteColumnEntity() {
		return mesFavoriteColumnEntity;
	}
	public String getValue() {
		return value;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setMesFavoriteColumnEntity(
			MesFavoriteColumnEntity mesFavoriteColumnEntity) {
		this.mesFavoriteColumnEntity = mesFavoriteColumnEntity;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
