/*
 * Describes a template's width and height, its id and update time, and the list of poster slots
 * laid out in it. Each slot gives a position, a size, a corner radius and a focus flag. No field
 * has a @SerializedName, so any name-based mapping uses the Java field names exactly as written,
 * and renaming a field changes its key.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

/**
 * Template 模板接口的数据封装类
 */

public class TemplateData {

    private int height;
    private List<PostersBean> posterSiteList;
    private String templateId;
    /**
     * updatedAt is a primitive long, so it stays 0 until it is set.
     */
    private long updatedAt;
    private int width;

    public int getHeight() {
        return height;
    }

    public List<PostersBean> getPosterSiteList() {
        return posterSiteList;
    }

    public String getTemplateId() {
        return templateId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosterSiteList(List<PostersBean> posterSiteList) {
        this.posterSiteList = posterSiteList;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * One poster slot with its own axisX, axisY, width, height, radius and id. It is declared
     * static, so it can be built without an enclosing TemplateData.
     */
    public static class PostersBean{
        private int axisX;
        private int axisY;
        private int height;
        /**
         * This is stored as an int, not a boolean, and isFocused() turns it into a flag.
         */
        private int isFocused;
        private String posterSiteId;
        private int radius;
        private int width;

        public int getAxisX() { return axisX; }

        public int getAxisY() { return axisY; }

        public int getHeight() { return height; }

        public int getIsFocused() { return isFocused; }

        public String getPosterSiteId() { return posterSiteId; }

        public int getRadius() { return radius; }

        public int getWidth() { return width; }

        /**
         * This is true only when the stored value is exactly 1; 0, 2 or -1 all give false.
         */
        public boolean isFocused(){
            return isFocused == 1;
        }

        public void setAxisX(int axisX) { this.axisX = axisX; }

        public void setAxisY(int axisY) { this.axisY = axisY; }

        public void setHeight(int height) { this.height = height; }

        public void setIsFocused(int isFocused) { this.isFocused = isFocused; }

        public void setPosterSiteId(String posterSiteId) { this.posterSiteId = posterSiteId; }

        public void setRadius(int radius) { this.radius = radius; }

        public void setWidth(int width) { this.width = width; }

    }
}
