/*
 * Holds one watch-history entry on top of MesColumnEntity: the video's image, type and format, and
 * the episode being watched with its site, URL, title, length, seek point, episode index and last
 * play time. The String fields start as empty strings rather than null, and the int fields start
 * at 0. Length and seek each have an int setter and a String setter. The String setters parse the
 * text and store 0 when it is not a plain decimal integer, so values held as text can be passed in
 * without a check by the caller.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.selnolix.kkmultiScreen.data.entity.video.MesColumnEntity;

public class MesHistoryColumnEntity  extends MesColumnEntity{
	
	public String   videoImg             =    "";
	public int      videoType;    //视频类型
	public String   videoFormat          =    "";    //视频清晰度
	public String   currentEpisodeSite   =    "";   // 网址来源
	public String   currentEpisodeUrl    =    "";    // 对应url
	public String   currentEpisodeTitle  =    "";    // 视频剧名称
	public int      currentEpisodeLength;              //视频内容总长度
	/**
	 * Set through either setCurrentEpisodeSeek overload; the String one turns unparseable text
	 * into 0.
	 */
	public int      currentEpisodeSeek;
	public int      currentEpisodePosition;            //当前视频播放集数
	public  String  playTime             =    "";      // 上一次观看的时间
	
		
	public String getPlayTime() {
		return playTime;
	}
	public void setPlayTime(String playTime) {
		this.playTime=playTime;
	}

	public String getVideoImg() {
		return videoImg;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg=videoImg;
	}
	public int getVideoType() {
		return videoType;
	}
	public void setVideoType(int videoType) {
		this.videoType=videoType;
	}
	public String getVideoFormat() {
		return videoFormat;
	}
	public void setVideoFormat(String videoFormat) {
		this.videoFormat=videoFormat;
	}
	public String getCurrentEpisodeSite() {
		return currentEpisodeSite;
	}
	public void setCurrentEpisodeSite(String currentEpisodeSite) {
		this.currentEpisodeSite=currentEpisodeSite;
	}
	public String getCurrentEpisodeUrl() {
		return currentEpisodeUrl;
	}
	public void setCurrentEpisodeUrl(String currentEpisodeUrl) {
		this.currentEpisodeUrl=currentEpisodeUrl;
	}
	public String getCurrentEpisodeTitle() {
		return currentEpisodeTitle;
	}
	public void setCurrentEpisodeTitle(String currentEpisodeTitle) {
		this.currentEpisodeTitle=currentEpisodeTitle;
	}
	public int getCurrentEpisodeLength() {
		return currentEpisodeLength;
	}
	public void setCurrentEpisodeLength(int currentEpisodeLength) {
		this.currentEpisodeLength=currentEpisodeLength;
	}
	public int getCurrentEpisodeSeek() {
		return currentEpisodeSeek;
	}
	public void setCurrentEpisodeSeek(int currentEpisodeSeek) {
		this.currentEpisodeSeek = currentEpisodeSeek;
	}
	
	
	/**
	 * Parses text such as "1250" to 1250, while "", "12.5" or "abc" leave 0. A null argument also
	 * ends as 0, because Integer.parseInt throws NumberFormatException for null.
	 */
	public void setCurrentEpisodeSeek(String currentEpisodeSeek) {
		
		try {
			this.currentEpisodeSeek = Integer.parseInt(currentEpisodeSeek);
		} catch (NumberFormatException e) {
			this.currentEpisodeSeek = 0;
		}
	}
	public int getCurrentEpisodePosition() {
		return currentEpisodePosition;
	}
	public void setCurrentEpisodePosition(int currentEpisodePosition) {
		this.currentEpisodePosition = currentEpisodePosition;
	}
	
	/**
	 * Same parsing rule as the String seek setter: "5400" stores 5400, while anything unparseable
	 * stores 0, including null or a number beyond int range.
	 */
	public void setCurrentEpisodeLength(String currentEpisodeLength) {
		
		try {
			this.currentEpisodeLength = Integer.parseInt(currentEpisodeLength);
		} catch (NumberFormatException e) {
			this.currentEpisodeLength = 0;
		}
	}
	
}
