/*
 * Top-level Gson response for the title listing: base_url and result strings plus the
 * Classify2TitleCollection under "data", reached through getData.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

public class Classify2TitleModel {

    @SerializedName("base_url")
    public String mBaseUrl;

    /**
     * Null when the response has no "data" key, so check it before calling getInfos or getTitle on
     * it.
     */
    @SerializedName("data")
    public Classify2TitleCollection mClassify2TitleCollection;

    @SerializedName("result")
    public String mResult;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public Classify2TitleCollection getData() {
        return mClassify2TitleCollection;
    }

    public String getResult() {
        return mResult;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public void setData(Classify2TitleCollection mClassify2TitleCollection) {
        this.mClassify2TitleCollection = mClassify2TitleCollection;
    }

    public void setResult(String mResult) {
        this.mResult = mResult;
    }
}
