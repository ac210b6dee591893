package com.selnolix.MultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

public class MovieSource {
    @SerializedName("id")
    public int mId;
    /**
     * mIsPrevues and mVipType are stored as received. No range or meaning is checked here.
     */
    @SerializedName("is_prevues")
    public int mIsPrevues;
    @SerializedName("play_url")
    public String mPlayUrl;
    @SerializedName("site_name")
    public String mSiteName;
    @SerializedName("vip_type")
    public int mVipType;

    /**
     * Gets id
     * @return Value of mId
     */
    public int getId() {
        return mId;
    }

    /**
     * Gets isprevues
     * @return Value of mIsPrevues
     */
    public int getIsPrevues() {
        return mIsPrevues;
    }

    /**
     * Gets playurl
     * @return Value of mPlayUrl
     */
    public String getPlayUrl() {
        return mPlayUrl;
    }

    /**
     * Gets sitename
     * @return Value of mSiteName
     */
    public String getSiteName() {
        return mSiteName;
    }

    /**
     * Gets viptype
     * @return Value of mVipType
     */
    public int getVipType() {
        return mVipType;
    }

    /**
     * Sets a new value to id
     * @param id The new id Value
     */
    public void setId(int id) {
        this.mId = id;
    }

    /**
     * Sets a new value to isprevues
     * @param isprevues The new isprevues Value
     */
    public void setIsPrevues(int isprevues) {
        this.mIsPrevues = isprevues;
    }

    /**
     * Sets a new value to playurl
     * @param playurl The new playurl Value
     */
    public void setPlayUrl(String playurl) {
        this.mPlayUrl = playurl;
    }

    /**
     * Sets a new value to sitename
     * @param sitename The new sitename Value
     */
    public void setSiteName(String sitename) {
        this.mSiteName = sitename;
    }

    /**
     * Sets a new value to viptype
     * @param viptype The new viptype Value
     */
    public void setVipType(int viptype) {
        this.mVipType = viptype;
    }
}
