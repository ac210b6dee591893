/*
 * Holds one event parameter record that Gson fills from JSON: each @SerializedName maps a JSON key
 * (operator, parameterName, relative, type) to its m-prefixed field, and the getters and setters
 * read and write those fields directly.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class EventParameterList {
    /**
     * The boxed Long fields stay null when the JSON lacks their key, so unbox them only after a
     * null check.
     */
    @SerializedName(value = "operator")
    private Long mOperator;
    @SerializedName(value = "parameterName")
    private String mParameterName;
    @SerializedName(value = "relative")
    private String mRelative;
    @SerializedName(value = "type")
    private Long mType;


    public Long getOperator() {
        return mOperator;
    }

    public void setOperator(Long operator) {
        mOperator = operator;
    }

    public String getParameterName() {
        return mParameterName;
    }

    public void setParameterName(String parameterName) {
        mParameterName = parameterName;
    }

    public String getRelative() {
        return mRelative;
    }

    public void setRelative(String relative) {
        mRelative = relative;
    }

    public Long getType() {
        return mType;
    }

    public void setType(Long type) {
        mType = type;
    }
}
