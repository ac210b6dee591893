/*
 * Plain holder for one hot-video entry, filled field by field by HotVideoXmlParser and read back
 * through its getters.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

/**
 * 热点视频类
 */
public class HotVideo {
	/**
	 * numID, heat_rate, source and type_name are ints, so a field that is never set stays 0; the
	 * parser fills them with Integer.parseInt of the element text.
	 */
	private int numID;
	private String video_name;//视频名称
	private String vertical_poster;//视频封面
	private String cross_poster;//视频封面（横）
	private int heat_rate;//热度
	private int source;//视频源
	/**
	 * String fields without an initializer start as null, while desc, actor and director start as
	 * the empty string, so they read as "" when the response omits them.
	 */
	private String sourceid;
	private String source_url;
	private String format;
	private int type_name;//分类type
	// 简介
	private String desc = "";
	// 演员
	private String actor = "";
	// 导演
	private String director = "";

	public int getNumID() {
		return numID;
	}
	public void setNumID(int numID) {
		this.numID = numID;
	}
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
	public int getHeat_rate() {
		return heat_rate;
	}
	public void setHeat_rate(int heat_rate) {
		this.heat_rate = heat_rate;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public String getSourceid() {
		return sourceid;
	}
	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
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
	public int getType_name() {
		return type_name;
	}
	public void setType_name(int type_name) {
		this.type_name = type_name;
	}
	public String getDesc() {
		return desc;
	}
	/**
	 * A null argument is stored as given and replaces the empty-string default; the same holds for
	 * setActor and setDirector.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}

}
