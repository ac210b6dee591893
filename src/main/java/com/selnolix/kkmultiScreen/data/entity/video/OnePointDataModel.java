/*
 * General video model with a title, format, URL and dimension, built on BaseJsonEntity and
 * extended by other video models. The URL getter trims whitespace.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class OnePointDataModel extends com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity {
    // 视频一点通用的模型
    public String title = "";
    public String format = "";
    /**
     * Starts as null, while title, format and url start as "".
     */
    public String dimension;// 维度

    public String url = "";

    public OnePointDataModel() {

    }

    public OnePointDataModel(String title, String format, String url) {
        this.title = title;
        this.format = format;
        this.url = url;
    }

    public String getDimension() {
        return dimension;
    }

    public String getFormat() {
        return format;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        if (null != url) {
            url = url.trim();
        }
        return url;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
