/*
 * Wraps a video-detail response: Gson fills the base URL, the result string and the
 * VideoDetailData payload from their keys, on top of OnePointDataModel.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

/**
 * 视频详情的数据体
 */
public class SelnolixVideoDetailModel extends OnePointDataModel {
    @SerializedName("base_url")
    public String mBaseUrl;
    /**
     * Kept as a raw string; nothing here checks it before data is read.
     */
    @SerializedName("result")
    public String mResult;
    @SerializedName("data")
    public VideoDetailData mVideoDetailData;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public VideoDetailData getData() {
        return mVideoDetailData;
    }

    public String getResult() {
        return mResult;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void setData(VideoDetailData data) {
        mVideoDetailData = data;
    }

    public void setResult(String result) {
        mResult = result;
    }
}
