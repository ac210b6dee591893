/*
 * Title-area model for a video detail view that extends BaseJsonEntity directly, holding title,
 * subtitle, video URL, a recommendation count and two flags.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

public class VideoDetailTitleZoneEntity extends BaseJsonEntity{

	private String title;
	/**
	 * The subtitle starts as an empty string, so it reads as text, not null, before any set.
	 */
	private String subtitle = "";
	private String videoUrl;
	
	private int recommendCount = 0;
	private boolean isstore;// 是否收藏
	
	private boolean isRecommend;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getVideoUrl() {
		// Reading trims the URL and stores the trimmed copy back in the field.
		if (videoUrl != null) {
			videoUrl = videoUrl.trim();
		}
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public int getRecommendCount() {
		return recommendCount;
	}
	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}
	
	/**
	 * The isstore accessors are named isIsstore and setIsstore, while the isRecommend field uses
	 * isRecommend and setRecommend.
	 */
	public boolean isIsstore() {
		return isstore;
	}
	public void setIsstore(boolean isstore) {
		this.isstore = isstore;
	}
	public boolean isRecommend() {
		return isRecommend;
	}
	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	
	
}
