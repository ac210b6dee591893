/*
 * Top-level Gson response wrapping a Classify2VideoCollection under "data" together with base_url
 * and result strings; getData is the way into the page of items.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

public class Classify2VideoModel {

    @SerializedName("base_url")
    public String mBaseUrl;

    /**
     * Null when the response carries no "data" object, so check it before reading the items.
     */
    @SerializedName("data")
    public Classify2VideoCollection mClassify2VideoCollection;

    @SerializedName("result")
    public String mResult;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public Classify2VideoCollection getData() {
        return mClassify2VideoCollection;
    }

    public String getResult() {
        return mResult;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public void setData(Classify2VideoCollection mClassify2VideoCollection) {
        this.mClassify2VideoCollection = mClassify2VideoCollection;
    }

    public void setResult(String mResult) {
        this.mResult = mResult;
    }
}
