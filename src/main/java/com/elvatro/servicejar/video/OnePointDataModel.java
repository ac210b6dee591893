package com.elvatro.servicejar.video;

/**
 * One entry of the video service's JSON (a category, a video or a column): its title, format,
 * dimension and url. JsonParseUtils.parseJson fills the fields of a subclass by name up to
 * BaseJsonEntity.
 */
public class OnePointDataModel extends BaseJsonEntity {
    public String title = "";
    public String format = "";
    public String dimension;
    public String url = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    /** Trims the stored url on read; null stays null. */
    public String getUrl() {
        if (url != null) {
            url = url.trim();
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
