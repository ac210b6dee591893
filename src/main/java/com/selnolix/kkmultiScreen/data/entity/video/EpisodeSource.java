/*
 * Records one site's episode progress for a video: each public field carries an @ApiField key
 * naming its response entry, and the accessors read and write those fields with no checks.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.ApiField;

public class EpisodeSource {
    @ApiField("id")
    public int mId;
    @ApiField("site_name")
    public String mSiteName;
    @ApiField("max_episodes")
    public int mMaxEpisodes;
    /**
     * Nothing keeps this within max_episodes; both are plain ints.
     */
    @ApiField("cur_episodes")
    public int mCurEpisodes;
    /**
     * An int flag; nothing here limits the values it may take.
     */
    @ApiField("is_finish")
    public int mIsFinish;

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

    public void setCurEpisodes(int curEpisodes) {
        mCurEpisodes = curEpisodes;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setIsFinish(int isFinish) {
        mIsFinish = isFinish;
    }

    public void setMaxEpisodes(int maxEpisodes) {
        mMaxEpisodes = maxEpisodes;
    }

    public void setSiteName(String siteName) {
        mSiteName = siteName;
    }
}
