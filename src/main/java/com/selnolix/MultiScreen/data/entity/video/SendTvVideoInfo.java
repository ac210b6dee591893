/*
 * Plain holder for a video being played: its name, id and type, parse type, play and main URLs,
 * source site, total and current duration, play state, current episode number and title, format
 * and user id. Each field is public and has a getter and setter that store and return the value as
 * is, with no defaults, checks or conversions. String fields therefore stay null, and int fields
 * stay 0, until they are set.
 */
package com.selnolix.MultiScreen.data.entity.video;

public class SendTvVideoInfo {

    public String videoName;
    public String videoID;
    public int    videoType;

    public String    parseType; //解析类型

    /**
     * Kept apart from mainUrl; nothing here derives one URL from the other.
     */
    public String    playUrl;
    
    public String    mainUrl;   //主url (解析用)
    
    public String    srcSite;
    
    /**
     * No unit is fixed here; setTotalDuration stores whatever number it is given.
     */
    public int    totalDuration;

    /**
     * Only stored and returned; this class gives no meaning to particular values.
     */
    public int     playState;  //播放状态
    
    public int    currentPlayNumber; //当前集数

    public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl=mainUrl;
	}

	/**
	 * Set through setCurrentPlayDuration, which stores the value unchanged, like setTotalDuration.
	 */
	public int    currentPlayDuration;
    
    public String    currentPlayTitle;
    
    public String    format;
    
    public String    userID;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getParseType() {
        return parseType;
    }

    public void setParseType(String parseType) {
        this.parseType = parseType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getSrcSite() {
        return srcSite;
    }

    public void setSrcSite(String srcSite) {
        this.srcSite = srcSite;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int durationTotal) {
        this.totalDuration = durationTotal;
    }

    public int getCurrentPlayNumber() {
        return currentPlayNumber;
    }

    public void setCurrentPlayNumber(int currentPlayNumber) {
        this.currentPlayNumber = currentPlayNumber;
    }

    public int getCurrentPlayDuration() {
        return currentPlayDuration;
    }

    public void setCurrentPlayDuration(int durationCurrent) {
        this.currentPlayDuration = durationCurrent;
    }

    public int getPlayState() {
        return playState;
    }

	public void setPlayState(int playState) {
		this.playState = playState;
	}
	
	public String getCurrentPlayTitle() {
		return currentPlayTitle;
	}

	public void setCurrentPlayTitle(String currentPlayTitle) {
		this.currentPlayTitle = currentPlayTitle;
	}
	
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
