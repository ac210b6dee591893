/*
 * Maps the base_url, result and data keys of an episode response onto three fields, the last typed
 * as EposideDataModel.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;
import com.selnolix.MultiScreen.data.entity.video.EposideDataModel;

/**
 * Same envelope shape as SelnolixVideoDetailModel but carrying an EposideDataModel payload. It has no
 * parent type.
 */
public class SelnolixVideoEpsodeModel {

    @SerializedName("base_url")
    public String mBaseUrl;

    /**
     * Held as received; nothing here checks it.
     */
    @SerializedName("result")
    public String mResult;

    /**
     * Left null when the response lacks a data key, so getData then returns null.
     */
    @SerializedName("data")
    public EposideDataModel mEposideDataModel;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public EposideDataModel getData() {
        return mEposideDataModel;
    }

    public String getResult() {
        return mResult;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void setData(EposideDataModel data) {
        mEposideDataModel = data;
    }

    public void setResult(String result) {
        mResult = result;
    }
}
