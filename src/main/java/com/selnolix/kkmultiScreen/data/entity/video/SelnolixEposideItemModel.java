/*
 * Holds one episode entry parsed by Gson, where each @SerializedName names the JSON key that fills
 * a field. It overrides the episode accessors of VideoCate, so code holding the object as a
 * VideoCate reads these fields.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;
import com.selnolix.MultiScreen.data.entity.video.VideoCate;

public class SelnolixEposideItemModel extends VideoCate {
    /**
     * Gson matches keys exactly; a key missing from the response leaves a String field null and an
     * int field 0.
     */
    @SerializedName("play_url")
    public String mPlayUrl;
    @SerializedName("sort")
    public int mSort;
    @SerializedName("descrip")
    public String mDescrip;
    /**
     * is_prevues, vip_type and is_new arrive as ints, and this class gives their values no
     * meaning.
     */
    @SerializedName("is_prevues")
    public int mIsPrevues;
    @SerializedName("vip_type")
    public int mVipType;
    @SerializedName("is_new")
    public int mIsNew;

    /**
     * A separate key from descrip; neither string is derived from the other.
     */
    @SerializedName("episode_title")
    public String mEpisodeTitle;
    @Override
    public String getDescrip() {
        return mDescrip;
    }

    @Override
    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    @Override
    public int getIsNew() {
        return mIsNew;
    }

    @Override
    public int getIsPrevues() {
        return mIsPrevues;
    }

    @Override
    public String getPlayUrl() {
        return mPlayUrl;
    }

    @Override
    public int getSort() {
        return mSort;
    }

    @Override
    public int getVipType() {
        return mVipType;
    }

    @Override
    public void setDescrip(String descrip) {
        mDescrip = descrip;
    }

    @Override
    public void setEpisodeTitle(String episodeTitle) {
        mEpisodeTitle = episodeTitle;
    }

    @Override
    public void setIsNew(int isNew) {
        mIsNew = isNew;
    }

    @Override
    public void setIsPrevues(int isPrevues) {
        mIsPrevues = isPrevues;
    }

    @Override
    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    @Override
    public void setSort(int sort) {
        mSort = sort;
    }

    @Override
    public void setVipType(int vipType) {
        mVipType = vipType;
    }
}
