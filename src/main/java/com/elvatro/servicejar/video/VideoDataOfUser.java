/*
 * Holds one video entry of a user as plain mutable properties, filled through setters and read
 * back through getters, with one fallback as the only logic. The update check reads each entry's
 * source URL, video id, video count and name to build its favourite records. Some fields start
 * with non-null defaults so their getters do not return null before a setter runs: the watched
 * time, current length and current seek start as "0", and the latest-episode text starts empty.
 * Setters store whatever is passed, including null.
 */
package com.elvatro.servicejar.video;

public class VideoDataOfUser{
	
	private String director;
	
	private String actor;
	
	

	private String description;

	
	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String mData_watch;
	
	/**
	 * Starts as "0" rather than null, so an unset watched time reads as zero.
	 */
	private String mWatched_time = "0";
	
	private String mUrl_source;
	
	private String mFormat;
	
	/**
	 * The update check copies this one value into both the count and the last count of a favourite
	 * record; videoLastCount is not read there.
	 */
	private int videoCount;
	
	private int videoLastCount;
	
	private String mType_video;
	
	private String mId_type;
	
	/**
	 * Empty rather than null until a setter runs.
	 */
	private String videoLasted = "";
	
	private String mId_source;
	
	private String mSource;
	
	public String getmWatched_time() {
		return mWatched_time;
	}

	public void setmWatched_time(String mWatched_time) {
		this.mWatched_time = mWatched_time;
	}

	public String getmUrl_source() {
		return mUrl_source;
	}

	public void setmUrl_source(String mUrl_source) {
		this.mUrl_source = mUrl_source;
	}

	public String getmFormat() {
		return mFormat;
	}

	public void setmFormat(String mFormat) {
		this.mFormat = mFormat;
	}

	public int getVideoLastCount() {
		return videoLastCount;
	}

	public void setVideoLastCount(int videoLastCount) {
		this.videoLastCount = videoLastCount;
	}

	public String getmType_video() {
		return mType_video;
	}

	public void setmType_video(String mType_video) {
		this.mType_video = mType_video;
	}

	public String getmId_type() {
		return mId_type;
	}

	public void setmId_type(String mId_type) {
		this.mId_type = mId_type;
	}

	public String getVideoLasted() {
		return videoLasted;
	}

	public void setVideoLasted(String videoLasted) {
		this.videoLasted = videoLasted;
	}

	public String getmId_source() {
		return mId_source;
	}

	public void setmId_source(String mId_source) {
		this.mId_source = mId_source;
	}

	public String getmSource() {
		return mSource;
	}

	public void setmSource(String mSource) {
		this.mSource = mSource;
	}

	public String getmId_video() {
		return mId_video;
	}

	public void setmId_video(String mId_video) {
		this.mId_video = mId_video;
	}

	private String mId_video;

	private String mName_video;
	
	private String mPoster_vertical;
	
	/**
	 * Zero until a position is set.
	 */
	private int current_position = 0;
	
	private String current_site;
	
	/**
	 * Length and seek both start as "0", so they read as zero before any setter runs.
	 */
	private String current_length = "0";
	
	private String current_seek = "0";
	
	private String current_title;
	
	private String currentEpisodeUrl;
	
	public String getmData_watch() {
		return mData_watch;
	}

	public void setmData_watch(String mData_watch) {
		this.mData_watch = mData_watch;
	}

	public String getmName_video() {
		// A missing name is replaced by "no data" and stored. Later calls return the same text,
		// and a null passed to the setter is undone on the next read.
		if (mName_video == null) {
			mName_video = "no data";
		}
		return mName_video;
	}

	public void setmName_video(String mName_video) {
		this.mName_video = mName_video;
	}

	public String getmPoster_vertical() {
		return mPoster_vertical;
	}

	public void setmPoster_vertical(String mPoster_vertical) {
		this.mPoster_vertical = mPoster_vertical;
	}

	public int getCurrent_position() {
		return current_position;
	}

	public void setCurrent_position(int current_position) {
		this.current_position = current_position;
	}

	public String getCurrent_site() {
		return current_site;
	}

	public void setCurrent_site(String current_site) {
		this.current_site = current_site;
	}

	public String getCurrent_length() {
		return current_length;
	}

	public void setCurrent_length(String current_length) {
		this.current_length = current_length;
	}

	public String getCurrent_seek() {
		return current_seek;
	}

	public void setCurrent_seek(String current_seek) {
		this.current_seek = current_seek;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public String getCurrent_title() {
		return current_title;
	}

	public void setCurrent_title(String current_title) {
		this.current_title = current_title;
	}

	public String getCurrentEpisodeUrl() {
		return currentEpisodeUrl;
	}

	public void setCurrentEpisodeUrl(String currentEpisodeUrl) {
		this.currentEpisodeUrl = currentEpisodeUrl;
	}

}
