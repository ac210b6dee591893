/*
 * Plain data holder for a hot-video entry, with public fields and matching getters and setters
 * that neither check nor change values. desc, actor and director start as empty strings, so they
 * are non-null until a setter stores null, while the other strings start as null. mIconId starts
 * at -1, and the two count fields hold strings, not numbers.
 */
package com.selnolix.MultiScreen.data.entity.video;

public class HotVideo {

    public String video_name;
    public String desc = "";
    public int type;
    public int source;
    public String format;
    /**
     * numID is an int and sourceid a separate String; nothing here derives one from the other.
     */
    public int numID;
    public String sourceid;

    public String lasted;
    public String vertical_poster;
    /**
     * Primitive int, so it reads 0 until set.
     */
    public int heat_rate;
    public String actor = "";
    public String director = "";
    public String type_name;
    public String source_url;

    public String cross_poster;
    /**
     * A value of -1 means no resource id has been assigned, unless a setter stores -1 explicitly.
     */
    public int mIconId = -1;//代表显示资源ID
    /**
     * Both counts are Strings, so callers must parse them before doing arithmetic, and they stay
     * null until set.
     */
    public String mWatch_count;//观看人数
    public String mComment_count;//评论人数

    public String getActor() {
        return actor;
    }

    public String getCross_poster() {
        return cross_poster;
    }

    public String getDesc() {
        return desc;
    }

    public String getDirector() {
        return director;
    }

    public String getFormat() {
        return format;
    }

    public int getHeat_rate() {
        return heat_rate;
    }

    public int getNumID() {
        return numID;
    }

    public int getSource() {
        return source;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getSourceid() {
        return sourceid;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getVertical_poster() {
        return vertical_poster;
    }

    public String getVideo_name() {
        return video_name;
    }

    /**
     * These getter and setter names keep the m prefix of their fields, unlike the other accessors.
     */
    public String getmComment_count() {
        return mComment_count;
    }

    public int getmIconId() {
        return mIconId;
    }

    public String getmWatch_count() {
        return mWatch_count;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setCross_poster(String cross_poster) {
        this.cross_poster = cross_poster;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeat_rate(int heat_rate) {
        this.heat_rate = heat_rate;
    }

    public void setNumID(int numID) {
        this.numID = numID;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setVertical_poster(String vertical_poster) {
        this.vertical_poster = vertical_poster;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public void setmComment_count(String mComment_count) {
        this.mComment_count = mComment_count;
    }

    public void setmIconId(int mIconId) {
        this.mIconId = mIconId;
    }

    public void setmWatch_count(String mWatch_count) {
        this.mWatch_count = mWatch_count;
    }
}
