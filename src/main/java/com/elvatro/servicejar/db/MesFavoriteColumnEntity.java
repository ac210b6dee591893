/*
 * Adds episode counts and latest-episode text to MesColumnEntity for favourites, which MESDatabase
 * reads from and writes to mes_favorite.
 */
package com.elvatro.servicejar.db;

import com.selnolix.kkmultiScreen.data.entity.video.MesColumnEntity;

/**
 * 收藏列表
 */
public class MesFavoriteColumnEntity extends MesColumnEntity{
	// 集数总数
	private int videoCount;
	/**
	 * Stored as video_last_count; queryFavoriteUpdate returns a favourite when videoCount exceeds
	 * this value and it is positive.
	 */
	private int videoLastCount;
	// 最新集数
	private String videoLasted;
	
	public int getVideoCount() {
		return videoCount;
	}
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
	public String getVideoLasted() {
		return videoLasted;
	}
	public void setVideoLasted(String videoLasted) {
		this.videoLasted = videoLasted;
	}
	public int getVideoLastCount() {
		return videoLastCount;
	}
	public void setVideoLastCount(int videoLastCount) {
		this.videoLastCount = videoLastCount;
	}
}
