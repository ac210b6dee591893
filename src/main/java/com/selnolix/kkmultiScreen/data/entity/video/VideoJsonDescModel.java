/*
 * Adds descriptive text, a script address, an image and a source address to CategoryDataModel,
 * storing every value as a string, year and score included.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoJsonDescModel extends CategoryDataModel {

    public String  sourceid;

    public String  actor;

    public String  category;

    public String  year;

    public String  area;

    public String  director;

    /**
     * score and year are strings here, so no numeric parsing takes place and a value such as 8.5
     * is kept as text.
     */
    public String  score;

    public String  desc;

    public String  fromSiteName;

    public String  jsurl;

    public String  img;

    public String  source_url;

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFromSiteName() {
        return fromSiteName;
    }

    public void setFromSiteName(String fromSiteName) {
        this.fromSiteName = fromSiteName;
    }

    /**
     * Trims surrounding whitespace and stores the result back, so " x.js " reads as "x.js" from
     * then on; null is returned untouched.
     */
    public String getJsurl() {
        if (jsurl != null)
            jsurl = jsurl.trim();
        return jsurl;
    }

    public void setJsurl(String jsurl) {
        this.jsurl = jsurl;
    }

    /**
     * Overrides the inherited image getter and setter but works on this class's own img field. The
     * value is trimmed and written back on each read, and null passes through.
     */
    @Override
    public String getImg() {
        if (img != null)
            img = img.trim();
        return img;
    }

    @Override
    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The accessors use the camel-case name SourceUrl, while the field keeps source_url.
     */
    public String getSourceUrl() {
        return source_url;
    }

    public void setSourceUrl(String source_url) {
        this.source_url = source_url;
    }
}
