/*
 * Holds the details of a single video as filled in by VideoDetailXmlParse. Text fields are stored
 * exactly as received, the two flags come from "true" or "false" text, and the three counters come
 * from integer text. The getters return the fields unchanged, so a string field is null when the
 * response lacked its tag, while the flags default to false and the counters to 0.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

public class Video {

	private String video_name;// 视频名称
	private String vertical_poster;// 竖向图URL
	private String cross_poster;// 横向图URL
	private String source;// 视频来源
	private String sourceid;// 来源ID
	private String video_url;// 视频URL
	private String source_url;// 来源URL
	private String format;// 海报分辨率
	private String way;// 来源途径
	private boolean isstore;// 是否被收藏
	private boolean isrecommend;// 是否被推荐
	private int recommendCount;// 推荐数
	private int commentCount;// 评论数
	private int historyCount;// 播放次数

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public String getVertical_poster() {
		return vertical_poster;
	}

	public void setVertical_poster(String vertical_poster) {
		this.vertical_poster = vertical_poster;
	}

	public String getCross_poster() {
		return cross_poster;
	}

	public void setCross_poster(String cross_poster) {
		this.cross_poster = cross_poster;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public boolean isIsstore() {
		return isstore;
	}

	/**
	 * VideoDetailXmlParse passes new Boolean(text), so only text equal to "true", ignoring case,
	 * sets this to true.
	 */
	public void setIsstore(boolean isstore) {
		this.isstore = isstore;
	}

	public boolean isIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(boolean isrecommend) {
		this.isrecommend = isrecommend;
	}

	public int getRecommendCount() {
		return recommendCount;
	}

	/**
	 * The value comes from new Integer(text) in VideoDetailXmlParse, so non-numeric text fails
	 * there before it reaches this setter.
	 */
	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getHistoryCount() {
		return historyCount;
	}

	public void setHistoryCount(int historyCount) {
		this.historyCount = historyCount;
	}

}
