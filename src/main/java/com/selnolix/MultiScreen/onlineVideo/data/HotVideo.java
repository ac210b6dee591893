/*
 * Plain data holder for one hot or recommended video, with a getter and setter for each private
 * field and no logic. desc, actor and director start as empty strings and mIconId as -1. The other
 * strings start null and the other ints start at 0. RecommendPagerAdapter reads type,
 * cross_poster, source_url, numID, video_name and format to build each page and choose where a tap
 * leads.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class HotVideo {
    private int mWatch_count;
    private int mComment_count;
    /**
     * Starts at -1 rather than the int default 0.
     */
    private int mIconId =-1;
    private int numID;
    private String video_name;
    private String vertical_poster;
    /**
     * The image shown on each RecommendPagerAdapter page.
     */
    private String cross_poster;
    private int heat_rate;
    private int source;
    private String sourceid;
    /**
     * RecommendPagerAdapter uses this both as the web page to load for type 2 and as the video URL
     * for other types.
     */
    private String source_url;
    private String format;
    private int type_name;
    /**
     * These three getters return "" rather than null until a setter stores null.
     */
    private String desc="";
    private String actor="";
    private String director="";

    /**
     * Public and without accessors, so it is read and written directly.
     */
    public String lasted;

    /**
     * In RecommendPagerAdapter, 1 opens ThemeActivity and 2 opens WebActivity; any other value,
     * including the default 0, opens the video detail screen.
     */
    private int type;

    public int getmWatch_count() {
        return mWatch_count;
    }

    public void setmWatch_count(int mWatch_count) {
        this.mWatch_count = mWatch_count;
    }

    public int getmComment_count() {
        return mComment_count;
    }

    public void setmComment_count(int mComment_count) {
        this.mComment_count = mComment_count;
    }

    public int getmIconId() {
        return mIconId;
    }

    public void setmIconId(int mIconId) {
        this.mIconId = mIconId;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
