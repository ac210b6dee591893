package com.selnolix.multiscreen.video.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one Data entry with status, message and time. Status is a Long and is null when unset, so
 * unboxing it without a check can throw NullPointerException.
 */
public class PlayAuthResponse {

    @SerializedName("data")
    private Data mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("time")
    private String mTime;

    /**
     *
     * @return The data
     */
    public Data getData() {
        return mData;
    }

    /**
     *
     * @param data The data
     */
    public void setData(Data data) {
        this.mData = data;
    }

    /**
     *
     * @return The message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     *
     * @param message The message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     *
     * @return The status
     */
    public Long getStatus() {
        return mStatus;
    }

    /**
     *
     * @param status The status
     */
    public void setStatus(Long status) {
        this.mStatus = status;
    }

    /**
     *
     * @return The time
     */
    public String getTime() {
        return mTime;
    }

    /**
     *
     * @param time The time
     */
    public void setTime(String time) {
        this.mTime = time;
    }

    /**
     * Inner class, not static, so a Data instance can only be created through an enclosing
     * PlayAuthResponse, as outer.new Data().
     */
    public class Data {

        /**
         * ispreview and previewtime are kept as Strings, so any flag or number test on them needs
         * parsing by the caller.
         */
        @SerializedName("ispreview")
        private String mIspreview;
        @SerializedName("playurl")
        private String mPlayurl;
        @SerializedName("previewtime")
        private String mPreviewtime;

        /**
         *
         * @return The ispreview
         */
        public String getIspreview() {
            return mIspreview;
        }

        /**
         *
         * @param ispreview The ispreview
         */
        public void setIspreview(String ispreview) {
            this.mIspreview = ispreview;
        }

        /**
         *
         * @return The playurl
         */
        public String getPlayurl() {
            return mPlayurl;
        }

        /**
         *
         * @param playurl The playurl
         */
        public void setPlayurl(String playurl) {
            this.mPlayurl = playurl;
        }

        /**
         *
         * @return The previewtime
         */
        public String getPreviewtime() {
            return mPreviewtime;
        }

        /**
         *
         * @param previewtime The previewtime
         */
        public void setPreviewtime(String previewtime) {
            this.mPreviewtime = previewtime;
        }

    }

}
// End of file PlayAuthResponse.java
