/*
 * Response envelope for a desktop's fresh date: code, held as a long here, msg, and a Data object
 * carrying the fresh date, desktop id and desktop key, all mapped through SerializedName keys.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class DesktopFreshDate {

    @SerializedName("code")
    private long mCode;

    @SerializedName("data")
    private Data mData;

    @SerializedName("msg")
    private String mMsg;

    public long getCode() {
        return mCode;
    }

    public Data getData() {
        return mData;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setCode(long code) {
        mCode = code;
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    /**
     * Data is an inner, non-static class, so creating one in code needs an enclosing
     * DesktopFreshDate instance.
     */
    public class Data{

        /**
         * Primitive longs, so a value that was never set cannot be told apart from 0.
         */
        @SerializedName("desktopFreshDate")
        private long mDesktopFreshDate;

        @SerializedName("desktopId")
        private long mDesktopId;

        @SerializedName("desktopKey")
        private String mDesktopKey;

        public long getDesktopFreshDate() {
            return mDesktopFreshDate;
        }

        public long getDesktopId() {
            return mDesktopId;
        }

        public String getDesktopKey() {
            return mDesktopKey;
        }

        public void setDesktopFreshDate(long desktopFreshDate) {
            mDesktopFreshDate = desktopFreshDate;
        }

        public void setDesktopId(long desktopId) {
            mDesktopId = desktopId;
        }

        public void setDesktopKey(String desktopKey) {
            mDesktopKey = desktopKey;
        }
    }
}
