/*
 * Gson target for a template reply that wraps code, msg and a data block. The data block gives the
 * template's size, name, id, title settings and update time. It also holds a list of PosterSite
 * entries, each with a slot's position, size, radius, layout style, title control and focus sign.
 * The accessors pass values straight through, so checking code before reading data is left to the
 * caller.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TemplateResponse {

    @SerializedName("code")
    private long mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;

    public long getCode() { return mCode; }

    public Data getData() { return mData; }

    public String getMsg() { return mMsg; }

    public void setCode(long code) { mCode = code; }

    public void setData(Data data) { mData = data; }

    public void setMsg(String msg) { mMsg = msg; }

    /**
     * PosterSite is an inner, non-static class, so building one in Java code needs an enclosing
     * TemplateResponse, as in response.new PosterSite().
     */
    public class PosterSite {
        @SerializedName("axisX")
        private int mAxisX;
        @SerializedName("axisY")
        private int mAxisY;
        @SerializedName("focusedSign")
        private long mFocusedSign;
        @SerializedName("height")
        private int mHeight;
        @SerializedName("layoutStyle")
        private int mLayoutStyle;
        /**
         * Here posterSiteId is an int, while TemplateData.PostersBean holds it as a String, so
         * moving a slot between the two types needs a conversion.
         */
        @SerializedName("posterSiteId")
        private int mPosterSiteId;
        @SerializedName("radius")
        private int mRadius;
        @SerializedName("titleControl")
        private int mTitleControl;
        @SerializedName("width")
        private int mWidth;

        public int getAxisX() { return mAxisX; }

        public int getAxisY() { return mAxisY; }

        public long getFocusedSign() { return mFocusedSign; }

        public int getHeight() { return mHeight; }

        public int getLayoutStyle() { return mLayoutStyle; }

        public int getPosterSiteId() { return mPosterSiteId; }

        public int getRadius() { return mRadius; }

        public int getTitleControl() { return mTitleControl; }

        public int getWidth() { return mWidth; }

        /**
         * This is true only for a focusedSign of exactly 1; a missing key leaves 0, which gives
         * false.
         */
        public boolean isFocused() {
            return mFocusedSign == 1;
        }

        public void setAxisX(int axisX) { mAxisX = axisX; }

        public void setAxisY(int axisY) { mAxisY = axisY; }

        public void setFocusedSign(long focusedSign) { mFocusedSign = focusedSign; }

        public void setHeight(int height) { mHeight = height; }

        public void setLayoutStyle(int layoutStyle) { mLayoutStyle = layoutStyle; }

        public void setPosterSiteId(int posterSiteId) { mPosterSiteId = posterSiteId; }

        public void setRadius(int radius) { mRadius = radius; }

        public void setTitleControl(int titleControl) { mTitleControl = titleControl; }

        public void setWidth(int width) { mWidth = width; }
    }

    /**
     * Data is also an inner class, so building it directly needs an enclosing TemplateResponse.
     */
    public class Data {
        @SerializedName("height")
        private int mHeight;
        @SerializedName("name")
        private String mName;
        @SerializedName("posterSiteList")
        private List<PosterSite> mPosterSiteList;
        /**
         * templateId is a long here but a String in TemplateData and TemplateRequest, so it must
         * be converted when passed between them.
         */
        @SerializedName("templateId")
        private long mTemplateId;
        /**
         * titleExisted is a long and titleLocation an int, and both default to 0 when their keys
         * are absent.
         */
        @SerializedName("titleExisted")
        private long mTitleExisted;
        @SerializedName("titleLocation")
        private int mTitleLocation;
        @SerializedName("updateTime")
        private long mUpdateTime;
        @SerializedName("width")
        private int mWidth;

        public int getHeight() { return mHeight; }

        public String getName() { return mName; }

        public List<PosterSite> getPosterSiteList() { return mPosterSiteList; }

        public long getTemplateId() { return mTemplateId; }

        public long getTitleExisted() { return mTitleExisted; }

        public int getTitleLocation() { return mTitleLocation; }

        public long getUpdateTime() { return mUpdateTime; }

        public int getWidth() { return mWidth; }

        public void setHeight(int height) { mHeight = height; }

        public void setName(String name) { mName = name; }

        public void setPosterSiteList(List<PosterSite> posterSiteList) { mPosterSiteList = posterSiteList; }

        public void setTemplateId(long templateId) { mTemplateId = templateId; }

        public void setTitleExisted(long titleExisted) { mTitleExisted = titleExisted; }

        public void setTitleLocation(int titleLocation) { mTitleLocation = titleLocation; }

        public void setUpdateTime(long updateTime) { mUpdateTime = updateTime; }

        public void setWidth(int width) { mWidth = width; }
    }
}
