/*
 * Top-level JSON envelope for a video listing. It pairs a result string and base_url with the
 * Classify2VideoCollection under data, in the same shape as Classify2TitleModel but with a
 * different payload.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.JsonName;

public class Classify2VideoModel {

    @JsonName(value = "result")  public String mResult;
    @JsonName(value = "data")  public Classify2VideoCollection mClassify2VideoCollection;
    /**
     * base_url sits beside data rather than inside it.
     */
    @JsonName(value = "base_url")  public String mBaseUrl;

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        this.mResult = result;
    }

    public Classify2VideoCollection getData() {
        return mClassify2VideoCollection;
    }

    public void setData(Classify2VideoCollection Data) {
        this.mClassify2VideoCollection = Data;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

}
