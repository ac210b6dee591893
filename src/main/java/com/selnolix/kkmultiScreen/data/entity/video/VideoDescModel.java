/*
 * Holds a video's descriptive fields, each starting as a fixed Chinese label ending in a colon,
 * plus an infos string array, on top of OnePointDataModel.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoDescModel extends OnePointDataModel {
    /**
     * Setters replace the whole string, label included, so the prefix remains only if the value
     * passed in keeps it. A getter on a field never set returns just the label.
     */
    public String actor = "主演:";

    public String director = "导演:";

    public String otherName = "别名:";

    public String desc = "简介:";

    public String area = "地区:";

    public String type = "类型:";

    public String writer = "编剧:";

    public String company = "发行公司:";

    public String supervisor = "监制:";

    public String displayTime = "上映时间:";

    /**
     * infos is null until setInfos is called. getInfos returns that same array object, so changes
     * to its elements show through this model.
     */
    public String[] infos;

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

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String[] getInfos() {

        return infos;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }
}
