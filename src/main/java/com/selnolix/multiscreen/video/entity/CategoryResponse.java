package com.selnolix.multiscreen.video.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Tag list with status, message and time. Status here is a primitive long that reads 0 when unset,
 * unlike the Long status in CateGoryVideoResponse and PlayAuthResponse.
 */
public class CategoryResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("rcount")
    private int mRcount;
    @SerializedName("status")
    private long mStatus;
    /**
     * Starts as null, so getTaglist returns null, not an empty list, if it was never set.
     */
    @SerializedName("taglist")
    private List<Tag> mTaglist = null;
    @SerializedName("time")
    private String mTime;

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
     * @return The rcount
     */
    public int getRcount() {
        return mRcount;
    }

    /**
     *
     * @param rcount The rcount
     */
    public void setRcount(int rcount) {
        this.mRcount = rcount;
    }

    /**
     *
     * @return The status
     */
    public long getStatus() {
        return mStatus;
    }

    /**
     *
     * @param status The status
     */
    public void setStatus(long status) {
        this.mStatus = status;
    }

    /**
     *
     * @return The taglist
     */
    public List<Tag> getTaglist() {
        return mTaglist;
    }

    /**
     *
     * @param taglist The taglist
     */
    public void setTaglist(List<Tag> taglist) {
        this.mTaglist = taglist;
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

}
// End of file CategoryResponse.java
