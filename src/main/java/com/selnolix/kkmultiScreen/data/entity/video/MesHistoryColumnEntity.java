/*
 * Holds one watch-history entry: on top of MesColumnEntity it adds the cover image, format, type,
 * play time and the current episode's site, URL, title, position, length and seek point. Length
 * and seek each have a String setter that parses the text and falls back to 0, so values read as
 * text can be assigned directly.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

/**
 * Description :历史播放列表信息
 */
public class MesHistoryColumnEntity extends MesColumnEntity {

	public String   videoImg           = "";
	public String   videoFormat        = "";
	public int      videoType;
	public String   playTime           = "";
	public String   currentEpisodeSite = "";
	public String   currentEpisodeUrl  = "";
	public String   currentEpisodeTitle= "";
	/**
	 * The String setter and the int setter both write this field; 0 is stored both when it was
	 * never set and when the text would not parse.
	 */
	public int      currentEpisodeLength;//通过setter方法赋值，将字符串转换为int类型
	public int      currentEpisodePosition;//第几集
	public int      currentEpisodeSeek;//通过setter方法赋值，将字符串转换为int类型

	public MesHistoryColumnEntity() {
		super();
	}

	public int getCurrentEpisodeLength() {
		return currentEpisodeLength;
	}

	public int getCurrentEpisodePosition() {
		return currentEpisodePosition;
	}

	public int getCurrentEpisodeSeek() {
		return currentEpisodeSeek;
	}

	public String getCurrentEpisodeSite() {
		return currentEpisodeSite;
	}

	public String getCurrentEpisodeTitle() {
		return currentEpisodeTitle;
	}
	
	public String getCurrentEpisodeUrl() {
		return currentEpisodeUrl;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getVideoFormat() {
		return videoFormat;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setCurrentEpisodeLength(int currentEpisodeLength) {
		this.currentEpisodeLength = currentEpisodeLength;
	}

	public void setCurrentEpisodePosition(int currentEpisodePosition) {
		this.currentEpisodePosition = currentEpisodePosition;
	}
	

	/**
	 * Integer.parseInt throws NumberFormatException on null, empty, space-padded or
	 * out-of-int-range text, so "95" stores 95 while " 95", "1:35" or null all store 0, and the
	 * old value is never kept.
	 */
	public void setCurrentEpisodeSeek(String currentEpisodeSeek) {
		try {
			this.currentEpisodeSeek = Integer.parseInt(currentEpisodeSeek);

		} catch (java.lang.NumberFormatException ecip) {
			this.currentEpisodeSeek = 0;
		}
	}
	
	public void setCurrentEpisodeSite(String currentEpisodeSite) {
		this.currentEpisodeSite = currentEpisodeSite;
	}

	public void setCurrentEpisodeTitle(String currentEpisodeTitle) {
		this.currentEpisodeTitle = currentEpisodeTitle;
	}

	public void setCurrentEpisodeUrl(String currentEpisodeUrl) {
		this.currentEpisodeUrl = currentEpisodeUrl;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setVideoFormat(String videoFormat) {
		this.videoFormat = videoFormat;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	/**
	 * Same fallback as the String seek setter: "2700" stores 2700, while "2700.5" or an empty
	 * string stores 0.
	 */
	public void setCurrentEpisodeLength(String currentEpisodeLength) {
		try {
			this.currentEpisodeLength = Integer.parseInt(currentEpisodeLength);

		} catch (java.lang.NumberFormatException ecip) {
			this.currentEpisodeLength = 0;
		}
	}

	/**
	 * Stores the number as given, with no range check, so negative values pass through; a String
	 * argument resolves to the parsing overload instead.
	 */
	public void setCurrentEpisodeSeek(int currentEpisodeSeek) {
		this.currentEpisodeSeek = currentEpisodeSeek;
	}

}
