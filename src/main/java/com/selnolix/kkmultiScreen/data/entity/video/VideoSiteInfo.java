/*
 * Maps one site entry of a video detail JSON through Gson SerializedName keys. Each entry gives
 * episode counts, finish and vip flags, a play address and the site name.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

/**
 * Site info
 *
 */
public class VideoSiteInfo {

    /**
     * Every numeric field is a Long wrapper, so a key absent from the JSON leaves null, and
     * unboxing that null into long throws NullPointerException. Callers comparing mCurEpisodes
     * with mMaxEpisodes must check both for null first.
     */
    @SerializedName("cur_episodes")
    public Long   mCurEpisodes;

    @SerializedName("id")
    public Long     mId;

    @SerializedName("is_finish")
    public Long     mIsFinish;

    @SerializedName("max_episodes")
    public Long     mMaxEpisodes;

    /**
     * The play address and site name are kept as sent, with no trimming or null fallback.
     */
    @SerializedName("play_url")
    public String     mPlayUrl;

    @SerializedName("site_name")
    public String     mSiteName;

    @SerializedName("vip_type")
    public Long     mVipType;

    @SerializedName("is_prevues")
    public Long     mIsPrevues;

    public Long getCurEpisodes() {
        return mCurEpisodes;
    }

    public void setCurEpisodes(Long curEpisodes) {
        mCurEpisodes = curEpisodes;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getIsFinish() {
        return mIsFinish;
    }

    public void setIsFinish(Long isFinish) {
        mIsFinish = isFinish;
    }

    public Long getMaxEpisodes() {
        return mMaxEpisodes;
    }

    public void setMaxEpisodes(Long maxEpisodes) {
        mMaxEpisodes = maxEpisodes;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public String getSiteName() {
        return mSiteName;
    }

    public void setSiteName(String siteName) {
        mSiteName = siteName;
    }

    public Long getVipType() {
        return mVipType;
    }

    public void setVipType(Long vipType) {
        mVipType = vipType;
    }

    public Long getIsPrevues() {
        return mIsPrevues;
    }

    public void setIsPrevues(Long isPrevues) {
        mIsPrevues = isPrevues;
    }
}
