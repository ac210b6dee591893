/*
 * Carries the details of a video being sent to a TV: the user, main and play URLs, name, parse
 * type, source site, format, video id, and the current item's title. It also holds play state, the
 * current position, the current item number and the total duration. It is a plain holder with a
 * no-argument constructor and one getter and setter per field.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class SendTvVideoInfo {

	/**
	 * String fields start as null and int fields as 0; no setter checks or converts its argument,
	 * unlike the String setters of MesHistoryColumnEntity.
	 */
	public String   userID;
	public String   mainUrl;
	public String   videoName;
	public String   parseType;
	public String   srcSite;
	public String   playUrl;
	public String   format;
	public String   videoID;
	public String   currentPlayTitle;
	public int      videoType;
	// 播放状态
	public int      playState;
	// 当前播放时间
	public int      currentPlayDuration;
	// 当前播放号码
	public int      currentPlayNumber;
	// 总时长
	public int      totalDuration;
	
	/**
	 * Because every field is public, an instance can be filled through the setters or by assigning
	 * the fields directly, and both have the same effect.
	 */
	public SendTvVideoInfo() {
	}

	public int getCurrentPlayDuration() {
		return currentPlayDuration;
	}

	public int getCurrentPlayNumber() {
		return currentPlayNumber;
	}

	public String getCurrentPlayTitle() {
		return currentPlayTitle;
	}

	public String getFormat() {
		return format;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public String getParseType() {
		return parseType;
	}

	public int getPlayState() {
		return playState;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getSrcSite() {
		return srcSite;
	}

	public int getTotalDuration() {
		return totalDuration;
	}

	public String getUserID() {
		return userID;
	}

	public String getVideoID() {
		return videoID;
	}

	public String getVideoName() {
		return videoName;
	}

	public int getVideoType() {
		return videoType;
	}

	/**
	 * Stored as given; nothing checks that the current position stays between 0 and totalDuration.
	 */
	public void setCurrentPlayDuration(int currentPlayDuration) {
		this.currentPlayDuration = currentPlayDuration;
	}

	public void setCurrentPlayNumber(int currentPlayNumber) {
		this.currentPlayNumber = currentPlayNumber;
	}

	public void setCurrentPlayTitle(String currentPlayTitle) {
		this.currentPlayTitle = currentPlayTitle;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public void setParseType(String parseType) {
		this.parseType = parseType;
	}

	public void setPlayState(int playState) {
		this.playState = playState;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setSrcSite(String srcSite) {
		this.srcSite = srcSite;
	}

	public void setTotalDuration(int totalDuration) {
		this.totalDuration = totalDuration;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

}
