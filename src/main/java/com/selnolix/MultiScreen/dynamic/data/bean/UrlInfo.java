/*
 * Gson target for the "urlInfo" object nested in TaskInfo. It holds a url with its id, a position
 * and a size, and int fields under the keys adInfo, mac, sn, userInfo and wifiMac. Each field maps
 * to the JSON key named in its @SerializedName, and the accessors only copy values.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class UrlInfo {

    @SerializedName("adInfo")
    private int mAdInfo;
    @SerializedName("axisX")
    private int mAxisX;
    @SerializedName("axisY")
    private int mAxisY;
    @SerializedName("height")
    private int mHeight;
    /**
     * mac, sn, userInfo and wifiMac are declared int rather than String, so a missing key leaves
     * 0.
     */
    @SerializedName("mac")
    private int mMac;
    @SerializedName("sn")
    private int mSn;
    @SerializedName("url")
    private String mUrl;
    /**
     * urlInfoId is the one boxed Long here, so unlike the int fields it reads as null, not 0, when
     * its key is missing.
     */
    @SerializedName("urlInfoId")
    private Long   mUrlInfoId;
    @SerializedName("userInfo")
    private int mUserInfo;
    @SerializedName("width")
    private int mWidth;
    @SerializedName("wifiMac")
    private int mWifiMac;

    public int getAdInfo() { return mAdInfo; }

    public int getAxisX() { return mAxisX; }

    public int getAxisY() { return mAxisY; }

    public int getHeight() { return mHeight; }

    public int getMac() { return mMac; }

    public int getSn() { return mSn; }

    public String getUrl() { return mUrl; }

    public Long getUrlInfoId() { return mUrlInfoId; }

    public int getUserInfo() { return mUserInfo; }

    public int getWidth() { return mWidth; }

    public int getWifiMac() { return mWifiMac; }

    public void setAdInfo(int adInfo) { mAdInfo = adInfo; }

    public void setAxisX(int axisX) { mAxisX = axisX; }

    public void setAxisY(int axisY) { mAxisY = axisY; }

    public void setHeight(int height) { mHeight = height; }

    public void setMac(int mac) { mMac = mac; }

    public void setSn(int sn) { mSn = sn; }

    public void setUrl(String url) { mUrl = url; }

    public void setUrlInfoId(Long urlInfoId) { mUrlInfoId = urlInfoId; }

    public void setUserInfo(int userInfo) { mUserInfo = userInfo; }

    public void setWidth(int width) { mWidth = width; }

    public void setWifiMac(int wifiMac) { mWifiMac = wifiMac; }
}
