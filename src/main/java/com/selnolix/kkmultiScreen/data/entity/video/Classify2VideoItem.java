/*
 * Maps one video entry of the listing from JSON: id, category id, title, two image strings and two
 * lists of sources. The getters return the stored lists directly, so changes made through them
 * alter this item.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonName;

public class Classify2VideoItem {

    @JsonName(value = "id")  public String mId;
    /**
     * This is a primitive int, so it reads as 0 when never set. Classify2ActorInfo, by contrast,
     * keeps cat_id as a nullable Long.
     */
    @JsonName(value = "cat_id")  public int mCatId;
    @JsonName(value = "title")  public String mTitle;
    /**
     * img_v and img_h are separate image strings kept side by side, and nothing here chooses
     * between them.
     */
    @JsonName(value = "img_v")  public String mImgV;
    @JsonName(value = "img_h")  public String mImgH;
    /**
     * Movie sources and episode sources are held in separate lists with their own element types.
     * Either list may be null if it was never set.
     */
    @JsonName(value = "movie_sources")  public List<MovieSource> mMovieSources;
    @JsonName(value = "episode_sources")  public List<EpisodeSource> mEpisodeSources;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public int getCatId() {
        return mCatId;
    }

    public void setCatId(int catId) {
        this.mCatId = catId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getImgV() {
        return mImgV;
    }

    public void setImgV(String imgV) {
        this.mImgV = imgV;
    }

    public String getImgH() {
        return mImgH;
    }

    public void setImgH(String imgH) {
        this.mImgH = imgH;
    }

    public List<MovieSource> getMovieSources() {
        return mMovieSources;
    }

    public void setMovieSources(List<MovieSource> movieSources) {
        this.mMovieSources = movieSources;
    }

    public List<EpisodeSource> getEpisodeSources() {
        return mEpisodeSources;
    }

    public void setEpisodeSources(List<EpisodeSource> episodeSources) {
        this.mEpisodeSources = episodeSources;
    }

}
