/*
 * Holds one playback-history record on top of MesColumnEntity: cover image, format, type, episode
 * count, seek offset, episode position, the current episode's site, URL and title, and play time.
 * String fields start as "" so their getters return non-null values unless a setter is given null.
 * The episode count and seek offset each have an int setter and a String overload; the String
 * overload parses decimal text and stores 0 when the text cannot be parsed.
 */
package com.elvatro.servicejar.db;

import com.selnolix.kkmultiScreen.data.entity.video.MesColumnEntity;

public class MesHistoryColumnEntity extends MesColumnEntity {
	public MesHistoryColumnEntity() {
		super();
	}
	// 视频封面
	private String videoImg = "";
	// 视频格式 1080 720 480
	private String videoFormat = "";
	// 视频类型
	private int videoType;
	// 当前第几集连载
	private int currentEpisodeLength;

	/**
	 * Current episode seek.
	 */
	public int getCurrentEpisodeSeek() {
		return currentEpisodeSeek;
	}

	public void setCurrentEpisodeSeek(int currentEpisodeSeek) {
		this.currentEpisodeSeek = currentEpisodeSeek;
	}

	/**
	 * current episode seek.
	 */
	private int currentEpisodeSeek;

	/**
	 * 当前集
	 * */
	private int currentEpisodePosition;

	// 当前集资源名称
	private String currentEpisodeSite = "";
	// 当前集资源URL
	private String currentEpisodeUrl = "";
	// 当前集名称
	private String currentEpisodeTitle = "";
	// 播放时间
	private String playTime = "";

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getVideoFormat() {
		return videoFormat;
	}

	public void setVideoFormat(String videoFormat) {
		this.videoFormat = videoFormat;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getCurrentEpisodeLength() {
		return currentEpisodeLength;
	}

	public void setCurrentEpisodeLength(int currentEpisodeLength) {
		this.currentEpisodeLength = currentEpisodeLength;
	}

	/**
	 * Parses text such as "12" into 12; null, empty or non-numeric text (for example "12a") makes
	 * Integer.parseInt throw NumberFormatException, which is caught here, so the count becomes 0
	 * instead of the error reaching the caller.
	 */
	public void setCurrentEpisodeLength(String currentEpisodeLength) {
		try {
			this.currentEpisodeLength = Integer.parseInt(currentEpisodeLength);
		} catch (NumberFormatException e) {
			this.currentEpisodeLength = 0;
		}
	}
	
	/**
	 * Uses the same fallback as the String episode-count setter: "3600" stores 3600, and anything
	 * Integer.parseInt rejects, including null, stores 0.
	 */
	public void setCurrentEpisodeSeek(String currentEpisodeSeek) {
		try {
			this.currentEpisodeSeek = Integer.parseInt(currentEpisodeSeek);
		} catch (NumberFormatException e) {
			this.currentEpisodeSeek = 0;
		}
	}

	public String getCurrentEpisodeSite() {
		return currentEpisodeSite;
	}

	public void setCurrentEpisodeSite(String currentEpisodeSite) {
		this.currentEpisodeSite = currentEpisodeSite;
	}

	public String getCurrentEpisodeUrl() {
		return currentEpisodeUrl;
	}

	public void setCurrentEpisodeUrl(String currentEpisodeUrl) {
		this.currentEpisodeUrl = currentEpisodeUrl;
	}

	public String getCurrentEpisodeTitle() {
		return currentEpisodeTitle;
	}

	public void setCurrentEpisodeTitle(String currentEpisodeTitle) {
		this.currentEpisodeTitle = currentEpisodeTitle;
	}

	public int getCurrentEpisodePosition() {
		return currentEpisodePosition;
	}

	public void setCurrentEpisodePosition(int currentEpisodePosition) {
		this.currentEpisodePosition = currentEpisodePosition;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

}
