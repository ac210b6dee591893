/*
 * Gson-mapped body of a plate list reply: a numeric code, a message, and a data object holding
 * server URLs, two numeric ids and the list of plates, each with icons, name, type, update time
 * and weight. @SerializedName ties each field to its JSON key, so a Java field can be renamed
 * without affecting parsing, but changing an annotation string breaks it. The getters and setters
 * read and write the fields as they are, with no validation or copying.
 */
package com.selnolix.MultiScreen.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlateListResponse {
    /**
     * A primitive long, so a reply without a "code" key leaves 0 rather than null.
     */
    @SerializedName("code")
    private long mCode;
    /**
     * Null when the reply has no "data" key or it is null.
     */
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;

    public long getCode() {
        return mCode;
    }

    public void setCode(long code) {
        mCode = code;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    /**
     * One plate entry; jsonContent is typed String, so this class keeps it as text and does no
     * decoding of it.
     */
    public static class Plate {
        @SerializedName("icon")
        private String mIcon;
        @SerializedName("iconFocus")
        private String mIconFocus;
        @SerializedName("id")
        private long mId;
        @SerializedName("jsonContent")
        private String mJsonContent;
        @SerializedName("name")
        private String mName;
        @SerializedName("type")
        private long mType;
        @SerializedName("updateTime")
        private long mUpdateTime;
        /**
         * Unlike its siblings this field has no m prefix and is an int, but the key is still
         * "weight", so parsing is unaffected; a missing key leaves 0.
         */
        @SerializedName("weight")
        private int weight;

        public String getIcon() {
            return mIcon;
        }

        public void setIcon(String icon) {
            mIcon = icon;
        }

        public String getIconFocus() {
            return mIconFocus;
        }

        public void setIconFocus(String iconFocus) {
            mIconFocus = iconFocus;
        }

        public long getId() {
            return mId;
        }

        public void setId(long id) {
            mId = id;
        }

        public String getJsonContent() {
            return mJsonContent;
        }

        public void setJsonContent(String jsonContent) {
            mJsonContent = jsonContent;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public long getType() {
            return mType;
        }

        public void setType(long type) {
            mType = type;
        }

        public long getUpdateTime() {
            return mUpdateTime;
        }

        public void setUpdateTime(long updateTime) {
            mUpdateTime = updateTime;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    /**
     * Payload of the reply; its numeric ids default to 0 when their keys are absent.
     */
    public static class Data {
        @SerializedName("detailColumnId")
        private long mDetailColumnId;
        /**
         * jsonServerUrl and picServerUrl are plain strings; nothing in this class joins them with
         * plate fields.
         */
        @SerializedName("jsonServerUrl")
        private String mJsonServerUrl;
        @SerializedName("mediaBusinessId")
        private long mMediaBusinessId;
        @SerializedName("picServerUrl")
        private String mPicServerUrl;
        /**
         * Null, not an empty list, when the reply has no "plateList" key.
         */
        @SerializedName("plateList")
        private List<Plate> mPlateList;

        public long getDetailColumnId() {
            return mDetailColumnId;
        }

        public void setDetailColumnId(long detailColumnId) {
            mDetailColumnId = detailColumnId;
        }

        public String getJsonServerUrl() {
            return mJsonServerUrl;
        }

        public void setJsonServerUrl(String jsonServerUrl) {
            mJsonServerUrl = jsonServerUrl;
        }

        public long getMediaBusinessId() {
            return mMediaBusinessId;
        }

        public void setMediaBusinessId(long mediaBusinessId) {
            mMediaBusinessId = mediaBusinessId;
        }

        public String getPicServerUrl() {
            return mPicServerUrl;
        }

        public void setPicServerUrl(String picServerUrl) {
            mPicServerUrl = picServerUrl;
        }

        public List<Plate> getPlateList() {
            return mPlateList;
        }

        public void setPlateList(List<Plate> plateList) {
            mPlateList = plateList;
        }
    }
}
