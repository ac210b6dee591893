/*
 * One key/value pair for an intent extra, read by Gson from a JSON list; PosterContent's
 * getIntentParamsBundle uses mType to store mValue as a string (0), a boolean (1) or an int (2),
 * and it skips any other type.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class Param {

    @SerializedName(value = "key")
    private String mKey;
    @SerializedName(value = "type")
    private int mType;
    @SerializedName(value = "value")
    private String mValue;

    public Param() {
    }


    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
