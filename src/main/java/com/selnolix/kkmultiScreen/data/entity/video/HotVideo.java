/*
 * Holds one hot-list video entry, such as its source, type, format, heat rate, name, counts,
 * people and posters. The data sits in public fields, and the getters and setters read and write
 * them without checks.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class HotVideo {
    public String source_url;
    public String sourceid;
    /**
     * source and type are plain ints that this class gives no meaning; type_name is a separate
     * string and is not derived from type.
     */
    public int source;
    public int type;
    public String type_name;
    public String format;
    public int heat_rate;
    public String video_name;
    /**
     * Watch and comment counts are strings, so callers must parse them before doing arithmetic or
     * numeric comparison.
     */
    public String mWatch_count;
    public String mComment_count;
    /**
     * A numeric id kept apart from the string sourceid; nothing here relates the two.
     */
    public int numID;
    /**
     * desc, actor and director start as empty strings, so their getters return "" until set; the
     * other string fields start as null.
     */
    public String desc = "";
    public String actor = "";
    public String director = "";
    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    public int mIconId = -1;
    /**
     * Both poster fields hold whatever string the caller set; nothing checks their form.
     */
    public String vertical_poster;
    public String cross_poster;
    public String lasted;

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
     * These accessor names keep the fields' m prefix, so they read getmComment_count, getmIconId
     * and getmWatch_count.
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
