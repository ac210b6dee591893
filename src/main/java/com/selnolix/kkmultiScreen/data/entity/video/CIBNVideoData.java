/*
 * Holds one video's metadata as plain string fields on top of OnePointDataModel, with a getter and
 * a setter for each field. Nothing is validated or converted, so any null or empty value a caller
 * sets comes back exactly as it was stored.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class CIBNVideoData extends OnePointDataModel {

    public String alias;	//视频别名
    public String bg;		//视频背景图
    public String actor;	//演员
    /**
     * The identifiers and attributes from here on are all kept as raw strings. year, duration and
     * mark are never parsed into numbers or dates in this class.
     */
    public String cid;
    public String cat;
    public String area;
    public String year;
    public String mark;
    public String pic;		//视频图片
    public String code;
    public String content;
    public String title;
    public String duration;
    public String director;
    public String uuid;
    public String updateTip;

    public String getActor() {
        return actor;
    }

    public String getAlias() {
        return alias;
    }

    public String getArea() {
        return area;
    }

    public String getBg() {
        return bg;
    }

    public String getCat() {
        return cat;
    }

    public String getCid() {
        return cid;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public String getMark() {
        return mark;
    }

    public String getPic() {
        return pic;
    }

    /**
     * getTitle and setTitle override the parent's accessors and use this class's own title field.
     * Code holding an OnePointDataModel reference therefore reads and writes this field through
     * dynamic dispatch.
     */
    @Override
    public String getTitle() {
        return title;
    }

    public String getUpdateTip() {
        return updateTip;
    }

    public String getUuid() {
        return uuid;
    }

    public String getYear() {
        return year;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTip(String updateTip) {
        this.updateTip = updateTip;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
