package com.selnolix.multiscreen.video.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Uses code, data and msg keys rather than the status and message pair the other responses here
 * use. data is held as a plain String, and any structure inside it is left to the caller.
 */
public class CollectQueryResponse {

    @SerializedName("code")
    private long mCode;
    @SerializedName("data")
    private String mData;
    @SerializedName("msg")
    private String mMsg;

    /**
     *
     * @return The code
     */
    public long getCode() {
        return mCode;
    }

    /**
     *
     * @param code The code
     */
    public void setCode(long code) {
        this.mCode = code;
    }

    /**
     *
     * @return The data
     */
    public String getData() {
        return mData;
    }

    /**
     *
     * @param data The data
     */
    public void setData(String data) {
        this.mData = data;
    }

    /**
     *
     * @return The msg
     */
    public String getMsg() {
        return mMsg;
    }

    /**
     *
     * @param msg The msg
     */
    public void setMsg(String msg) {
        this.mMsg = msg;
    }

}
// End of file CollectQueryResponse.java
