/*
 * Carries the descriptive text of one program entry, such as cast, director, area, year and
 * channel, plus a list of BigVideoCateDataModel entries, on top of CategoryDataModel. Title,
 * format, url and dimension override accessors the parent declares, so code holding the object as
 * a CategoryDataModel reads and writes this class's fields. Each getter and setter touches its
 * public field directly, with no checks.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;
import com.selnolix.MultiScreen.data.entity.video.BigVideoCateDataModel;

public class EpgBvpDataModel extends CategoryDataModel {
    /**
     * Most text fields start as empty strings, so their getters return "" until set; a setter
     * given null replaces that default with null.
     */
    public String desc = "";
    public String actor = "";
    public String director = "";
    public String area = "";
    public String year = "";
    public String category = "";
    public String alias = "";
    public String emcee = "";
    public String tvchannel = "";
    public String thumbnail = "";

    public String title = "";
    public String format = "";
    public String url = "";
    /**
     * Unlike the other strings, dimension has no initial value and stays null until setDimension
     * runs.
     */
    public String dimension;
    /**
     * Null until setVideoCates; the setter keeps the caller's list reference rather than a copy,
     * so later changes to that list show here.
     */
    public List<BigVideoCateDataModel> videoCates;

    public String getActor() {
        return actor;
    }

    public String getAlias() {
        return alias;
    }

    public String getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Overridden, so a call through a CategoryDataModel reference returns this class's dimension
     * field.
     */
    @Override
    public String getDimension() {
        return dimension;
    }

    public String getDirector() {
        return director;
    }

    public String getEmcee() {
        return emcee;
    }

    @Override
    public String getFormat() {
        return format;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getTvchannel() {
        return tvchannel;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public List<BigVideoCateDataModel> getVideoCates() {
        return videoCates;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEmcee(String emcee) {
        this.emcee = emcee;
    }

    @Override
    public void setFormat(String format) {
        this.format = format;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvchannel(String tvchannel) {
        this.tvchannel = tvchannel;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCates(List<BigVideoCateDataModel> videoCates) {
        this.videoCates = videoCates;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
