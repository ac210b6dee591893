package com.selnolix.MultiScreen.onlineVideo.data;

/**
 * Plain mutable holder for one video's playback details. No setter checks its value, so the int
 * fields read 0 and the String fields read null until they are set.
 */
public class SendTvVideoInfo {
	private String mainUrl;
	private String srcSite;
	private String playUrl;
	private String format;
	/**
	 * The durations and the play number are stored exactly as given. Nothing here converts units
	 * or checks that the current position stays within the total duration.
	 */
	private int totalDuration;
	private int currentPlayNumber;
	/**
	 * Any int is accepted as the play state. This class defines no meaning or range for the value.
	 */
	private int playState;
	private int currentPlayDuration;
	private String currentPlayTitle;
	private String videoName;
	private String videoID;
	private int videoType;
	private String userID;

	/**
	 * @return the videoType
	 */
	public int getVideoType() {
		return videoType;
	}
	/**
	 * @param videoType the videoType to set
	 */
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	/**
	 * @return the currentPlayTitle
	 */
	public String getCurrentPlayTitle() {
		return currentPlayTitle;
	}
	/**
	 * @param currentPlayTitle the currentPlayTitle to set
	 */
	public void setCurrentPlayTitle(String currentPlayTitle) {
		this.currentPlayTitle = currentPlayTitle;
	}
	/**
	 * @return the videoName
	 */
	public String getVideoName() {
		return videoName;
	}
	/**
	 * @param videoName the videoName to set
	 */
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	/**
	 * @return the videoID
	 */
	public String getVideoID() {
		return videoID;
	}
	/**
	 * @param videoID the videoID to set
	 */
	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}
	/**
	 * @return the currentPlayDuration
	 */
	public int getCurrentPlayDuration() {
		return currentPlayDuration;
	}
	/**
	 * @param currentPlayDuration the currentPlayDuration to set
	 */
	public void setCurrentPlayDuration(int currentPlayDuration) {
		this.currentPlayDuration = currentPlayDuration;
	}
	/**
	 * @return the playState
	 */
	public int getPlayState() {
		return playState;
	}
	/**
	 * @param playState the playState to set
	 */
	public void setPlayState(int playState) {
		this.playState = playState;
	}
	/**
	 * @return the currentPlayNumber
	 */
	public int getCurrentPlayNumber() {
		return currentPlayNumber;
	}
	/**
	 * @param currentPlayNumber the currentPlayNumber to set
	 */
	public void setCurrentPlayNumber(int currentPlayNumber) {
		this.currentPlayNumber = currentPlayNumber;
	}
	/**
	 * @return the totalDuration
	 */
	public int getTotalDuration() {
		return totalDuration;
	}
	/**
	 * @param totalDuration the totalDuration to set
	 */
	public void setTotalDuration(int totalDuration) {
		this.totalDuration = totalDuration;
	}
	/**
	 * @return the playUrl
	 */
	public String getPlayUrl() {
		return playUrl;
	}
	/**
	 * @param playUrl the playUrl to set
	 */
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	/**
	 * @return the srcSite
	 */
	public String getSrcSite() {
		return srcSite;
	}
	/**
	 * @param srcSite the srcSite to set
	 */
	public void setSrcSite(String srcSite) {
		this.srcSite = srcSite;
	}
	/**
	 * @return the mainUrl
	 */
	public String getMainUrl() {
		return mainUrl;
	}
	/**
	 * @param mainUrl the mainUrl to set
	 */
	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}
	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}
	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		this.format = format;
	}
	/**
	 * Unlike the other fields, userID has no javadoc. It is still null until set.
	 */
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	
}
