/*
 * Holds one video entry from a user's list, such as a recommendation parsed by
 * RecommendXMLParsing. Every field is a string stored as received, and only the name getter
 * substitutes a default.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

public class VideoDataOfUser {
	/**
	 * Filled from the numid tag by RecommendXMLParsing.
	 */
	private String mId_type;
	private String mId_source;
	private String mSource;
	private String mId_video;
	/**
	 * Filled from the rec_date tag by RecommendXMLParsing.
	 */
	private String mData_watch;
	private String mName_video;
	private String mPoster_vertical;
	private String mType_video;//收藏，历史，推荐
	private String mFormat;
	private String mUrl_source;
	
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
	public String getmData_watch() {
		return mData_watch;
	}
	public void setmData_watch(String mData_watch) {
		this.mData_watch = mData_watch;
	}
	public String getmName_video() {
		// Substitutes the literal "no data" when no name has been set, and stores it so the field
		// is no longer null afterwards. Setting null again brings the default back on the next
		// read.
		if(mName_video == null){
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

}
