package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.ApiField;

/**
 * Same envelope shape as SelnolixVideoDetailModel but carrying an EposideDataModel payload. It has no
 * parent type.
 */
public class SelnolixVideoEpsodeModel {

    @ApiField("base_url")
    public String mBaseUrl;

    @ApiField("result")
    public String mResult;

    @ApiField("data")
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
