/*
 * Gson-mapped per-site episode info from the "episode_sources" list of Classify2VideoItem: site
 * name, id, current and maximum episode counts and a finish flag.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

public class EpisodeSource {

    @SerializedName("cur_episodes")
    public int mCurEpisodes;

    @SerializedName("id")
    public int mId;

    /**
     * is_finish is an int flag, not a boolean; every int field here parses to 0 when its key is
     * missing, so 0 cannot be told apart from absent.
     */
    @SerializedName("is_finish")
    public int mIsFinish;

    @SerializedName("max_episodes")
    public int mMaxEpisodes;

    @SerializedName("site_name")
    public String mSiteName;

    public int getCurEpisodes() {
        return mCurEpisodes;
    }

    public int getId() {
        return mId;
    }

    public int getIsFinish() {
        return mIsFinish;
    }

    public int getMaxEpisodes() {
        return mMaxEpisodes;
    }

    public String getSiteName() {
        return mSiteName;
    }

    public void setCurEpisodes(int mCurEpisodes) {
        this.mCurEpisodes = mCurEpisodes;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setIsFinish(int mIsFinish) {
        this.mIsFinish = mIsFinish;
    }

    public void setMaxEpisodes(int mMaxEpisodes) {
        this.mMaxEpisodes = mMaxEpisodes;
    }

    public void setSiteName(String mSiteName) {
        this.mSiteName = mSiteName;
    }
}
