package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.ApiField;

/**
 * 视频详情的数据体
 */
public class SelnolixVideoDetailModel extends OnePointDataModel {
    /**
     * Response envelope. result is kept as text, and the data payload stays null until set, so
     * check it before use.
     */
    @ApiField("base_url")
    public String mBaseUrl;
    @ApiField("result")
    public String mResult;
    @ApiField("data")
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
