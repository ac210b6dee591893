package com.selnolix.MultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;
import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;

public class VideoCate extends OnePointDataModel {

    @SerializedName("is_prevues")
    public int mIsPrevues;
    @SerializedName("vip_type")
    public int mVipType;
    /**
     * mIsNew, mIsPrevues and mVipType are ints stored as received, with no value checks.
     */
    @SerializedName("is_new")
    public int mIsNew;
    /**
     * mSort is only stored here. This class does no ordering by it.
     */
    @SerializedName("sort")
    public int mSort;
    @SerializedName("descrip")
    public String mDescrip;
    @SerializedName("play_url")
    public String mPlayUrl;
    @SerializedName("episode_title")
    public String mEpisodeTitle;
    
    public String poster;
    public String name;
    public String episode;
    public String drm;
    public String siteName;
    /**
     * idx and playtype default to 0 when never set.
     */
    public int idx;
    public String img;
    public int playtype;
    public String intro;

    /**
     * Gets isprevues
     * @return Value of mIsPrevues
     */
    public int getIsPrevues() {
        return mIsPrevues;
    }

    /**
     * Gets viptype
     * @return Value of mVipType
     */
    public int getVipType() {
        return mVipType;
    }

    /**
     * Gets isnew
     * @return Value of mIsNew
     */
    public int getIsNew() {
        return mIsNew;
    }

    /**
     * Gets sort
     * @return Value of mSort
     */
    public int getSort() {
        return mSort;
    }

    /**
     * Gets decrip
     * @return Value of mDescrip
     */
    public String getDescrip() {
        return mDescrip;
    }

    /**
     * Gets playurl
     * @return Value of mPlayUrl
     */
    public String getPlayUrl() {
        return mPlayUrl;
    }

    /**
     * Gets episodetitle
     * @return Value of mEpisodeTitle
     */
    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    /**
     * Sets a new value to isprevues
     * @param isprevues The new isprevues Value
     */
    public void setIsPrevues(int isprevues) {
        this.mIsPrevues = isprevues;
    }

    /**
     * Sets a new value to viptype
     * @param viptype The new viptype Value
     */
    public void setVipType(int viptype) {
        this.mVipType = viptype;
    }

    /**
     * Sets a new value to isnew
     * @param isnew The new isnew Value
     */
    public void setIsNew(int isnew) {
        this.mIsNew = isnew;
    }

    /**
     * Sets a new value to sort
     * @param sort The new sort Value
     */
    public void setSort(int sort) {
        this.mSort = sort;
    }

    /**
     * Sets a new value to decrip
     * @param decrip The new decrip Value
     */
    public void setDescrip(String decrip) {
        this.mDescrip = decrip;
    }

    /**
     * Sets a new value to playurl
     * @param playurl The new playurl Value
     */
    public void setPlayUrl(String playurl) {
        this.mPlayUrl = playurl;
    }

    /**
     * Sets a new value to episodetitle
     * @param episodetitle The new episodetitle Value
     */
    public void setEpisodeTitle(String episodetitle) {
        this.mEpisodeTitle = episodetitle;
    }

    /**
     * Gets poster
     * @return Value of poster
     */
    public String getPoster() {
        return poster;
    }

    /**
     * Gets name
     * @return Value of name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets episode
     * @return Value of episode
     */
    public String getEpisode() {
        return episode;
    }

    /**
     * Gets drm
     * @return Value of drm
     */
    public String getDrm() {
        return drm;
    }

    /**
     * Gets siteName
     * @return Value of siteName
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * Gets idx
     * @return Value of idx
     */
    public int getIdx() {
        return idx;
    }

    /**
     * Gets img
     * @return Value of img
     */
    public String getImg() {
        // Trims in place, replacing the stored field, so " a.jpg\n" becomes and stays "a.jpg".
        // Null stays null.
        if (img != null) {
            img = img.trim();
        }
        return img;
    }

    /**
     * Gets playtype
     * @return Value of playtype
     */
    public int getPlaytype() {
        return playtype;
    }

    /**
     * Gets intro
     * @return Value of intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * Sets a new value to poster
     * @param poster The new poster Value
     */
    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Sets a new value to name
     * @param name The new name Value
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets a new value to episode
     * @param episode The new episode Value
     */
    public void setEpisode(String episode) {
        this.episode = episode;
    }

    /**
     * Sets a new value to drm
     * @param drm The new drm Value
     */
    public void setDrm(String drm) {
        this.drm = drm;
    }

    /**
     * Sets a new value to siteName
     * @param siteName The new siteName Value
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Sets a new value to idx
     * @param idx The new idx Value
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * Sets a new value to img
     * @param img The new img Value
     */
    public void setImg(String img) {
        // Stores the raw value untrimmed. Trimming happens only when getImg is called.
        this.img = img;
    }

    /**
     * Sets a new value to playtype
     * @param playtype The new playtype Value
     */
    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    /**
     * Sets a new value to intro
     * @param intro The new intro Value
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }


}
