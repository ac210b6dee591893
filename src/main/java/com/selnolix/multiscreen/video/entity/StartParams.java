/*
 * Holds a list of media entries, each with a package name, a URL, a data string, a mode, a status,
 * and lists of action, flag and key/type/value extra objects. Every field carries both a fastjson
 * @JSONField and a Gson @SerializedName with the same key, so the same JSON is read and written
 * under either library. The top-level list starts empty, while the lists inside each Medium have
 * no default and stay null until set.
 */
package com.selnolix.multiscreen.video.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StartParams {
    @JSONField(name = "media")
    @SerializedName("media")
    private List<Medium> mMedia = new ArrayList<>();

    public List<Medium> getMedia() {
        return mMedia;
    }

    public void setMedia(List<Medium> media) {
        mMedia = media;
    }

    /**
     * Wraps a single int, which reads as 0 when the value key is absent.
     */
    public static class Flag {
        @JSONField(name = "value")
        @SerializedName("value")
        private int mValue;

        public int getValue() {
            return mValue;
        }

        public void setValue(int value) {
            mValue = value;
        }
    }

    /**
     * One key/type/value entry; type is a boxed Long that stays null if not given.
     */
    public static class Extra {
        @JSONField(name = "key")
        @SerializedName("key")
        private String mKey;
        @JSONField(name = "type")
        @SerializedName("type")
        private Long mType;
        @JSONField(name = "value")
        @SerializedName("value")
        private String mValue;

        public String getKey() {
            return mKey;
        }

        public Long getType() {
            return mType;
        }

        public String getValue() {
            return mValue;
        }

        public void setKey(String key) {
            mKey = key;
        }

        public void setType(Long type) {
            mType = type;
        }

        public void setValue(String value) {
            mValue = value;
        }
    }

    public static class Action {
        @JSONField(name = "value")
        @SerializedName("value")
        private String mValue;

        public String getValue() {
            return mValue;
        }

        public void setValue(String value) {
            mValue = value;
        }
    }

    /**
     * One element of the media list; its action, extra and flag lists hold small wrapper objects,
     * so each JSON array element is an object and not a bare value.
     */
    public static class Medium {
        @JSONField(name = "action")
        @SerializedName("action")
        private List<Action> mAction;
        @JSONField(name = "data")
        @SerializedName("data")
        private String mData;
        @JSONField(name = "extra")
        @SerializedName("extra")
        private List<Extra> mExtra;
        @JSONField(name = "flag")
        @SerializedName("flag")
        private List<Flag> mFlag;
        @JSONField(name = "mode")
        @SerializedName("mode")
        private Long mMode;
        /**
         * Uses the snake_case key package_name, unlike the one-word keys around it; changing only
         * one of the two annotations would make the libraries disagree on the key.
         */
        @JSONField(name = "package_name")
        @SerializedName("package_name")
        private String mPackageName;
        @JSONField(name = "status")
        @SerializedName("status")
        private Long mStatus;
        @JSONField(name = "url")
        @SerializedName("url")
        private String mUrl;

        public List<Action> getAction() {
            return mAction;
        }

        public String getData() {
            return mData;
        }

        public List<Extra> getExtra() {
            return mExtra;
        }

        public List<Flag> getFlag() {
            return mFlag;
        }

        public Long getMode() {
            return mMode;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public Long getStatus() {
            return mStatus;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setAction(List<Action> action) {
            mAction = action;
        }

        public void setData(String data) {
            mData = data;
        }

        public void setExtra(List<Extra> extra) {
            mExtra = extra;
        }

        public void setFlag(List<Flag> flag) {
            mFlag = flag;
        }

        public void setMode(Long mode) {
            mMode = mode;
        }

        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        public void setStatus(Long status) {
            mStatus = status;
        }

        public void setUrl(String url) {
            mUrl = url;
        }
    }
}
