/*
 * Top-level JSON envelope for a title listing: a result string, a Classify2TitleCollection under
 * data, and base_url. The accessor names getData and getBaseUrl differ from the JSON keys, which
 * are bound to the fields through JsonName instead.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.JsonName;

public class Classify2TitleModel {

    @JsonName(value = "result")  public String mResult;
    @JsonName(value = "data")  public Classify2TitleCollection mClassify2TitleCollection;
    @JsonName(value = "base_url")  public String mBaseUrl;

    public String getResult() {
        return mResult;
    }

    public void setResult(String resultboolean) {
        this.mResult = resultboolean;
    }

    public Classify2TitleCollection getData() {
        return mClassify2TitleCollection;
    }

    public void setData(Classify2TitleCollection dataBean) {
        this.mClassify2TitleCollection = dataBean;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String base_url) {
        this.mBaseUrl = base_url;
    }


}
