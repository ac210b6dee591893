/*
 * One Gson-mapped video entry from the "infos" list of Classify2VideoCollection: id, title,
 * category, the two image strings from img_h and img_v, and lists of EpisodeSource and
 * MovieSource.
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Classify2VideoItem {

    /**
     * Primitive int, unlike the Long cat_id in Classify2ActorInfo, so an absent key parses to 0
     * rather than null.
     */
    @SerializedName("cat_id")
    public int mCatId;

    /**
     * Both source lists are stored as parsed; either may be null when its key is missing from the
     * JSON, and the getters return them without copying.
     */
    @SerializedName("episode_sources")
    public List<EpisodeSource> mEpisodeSources;

    @SerializedName("id")
    public String mId;

    @SerializedName("img_h")
    public String mImgH;

    @SerializedName("img_v")
    public String mImgV;

    @SerializedName("movie_sources")
    public List<MovieSource> mMovieSources;

    @SerializedName("title")
    public String mTitle;

    public int getCatId() {
        return mCatId;
    }

    public List<EpisodeSource> getEpisodeSources() {
        return mEpisodeSources;
    }

    public String getId() {
        return mId;
    }

    public String getImgH() {
        return mImgH;
    }

    public String getImgV() {
        return mImgV;
    }

    public List<MovieSource> getMovieSources() {
        return mMovieSources;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setCatId(int mCatId) {
        this.mCatId = mCatId;
    }

    public void setEpisodeSources(List<EpisodeSource> mEpisodeSources) {
        this.mEpisodeSources = mEpisodeSources;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setImgH(String mImgH) {
        this.mImgH = mImgH;
    }

    public void setImgV(String mImgV) {
        this.mImgV = mImgV;
    }

    public void setMovieSources(List<MovieSource> mMovieSources) {
        this.mMovieSources = mMovieSources;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
