package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonField;

/**
 * Video detail model
 *
 */
public class VideoDetailData {

    /**
     * Numeric values are boxed Long, so each may be null when not set. Unboxing a null into a long
     * throws NullPointerException.
     */
    @JsonField("actors")
    public String     mActors;

    @JsonField("area")
    public String     mArea;

    @JsonField("cat_id")
    public Long     mCatId;

    @JsonField("directors")
    public String     mDirectors;

    @JsonField("duration")
    public Long     mDuration;

    /**
     * The id here is a String, while cat_id and the VideoSiteInfo id are Long.
     */
    @JsonField("id")
    public String     mId;

    @JsonField("img_h")
    public String     mImgH;

    @JsonField("img_v")
    public String     mImgV;

    /**
     * The JsonField key is infos, matching the accessor names getInfos and setInfos rather than
     * the field name. The list may be null or empty.
     */
    @JsonField("infos")
    public List<VideoSiteInfo> mVideoSiteInfos;

    @JsonField("intro")
    public String     mIntro;

    @JsonField("score")
    public Long     mScore;

    @JsonField("tags")
    public String     mTags;

    @JsonField("title")
    public String     mTitle;

    @JsonField("title_alias")
    public String     mTitleAlias;

    @JsonField("total")
    public Long     mTotal;

    @JsonField("year")
    public Long     mYear;

    /**
     * The accessors drop the m prefix and pass values through with no null handling or defaults.
     */
    public String getActors() {
        return mActors;
    }

    public void setActors(String actors) {
        mActors = actors;
    }

    public String getArea() {
        return mArea;
    }

    public void setArea(String area) {
        mArea = area;
    }

    public Long getCatId() {
        return mCatId;
    }

    public void setCatId(Long catId) {
        mCatId = catId;
    }

    public String getDirectors() {
        return mDirectors;
    }

    public void setDirectors(String directors) {
        mDirectors = directors;
    }

    public Long getDuration() {
        return mDuration;
    }

    public void setDuration(Long duration) {
        mDuration = duration;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getImgH() {
        return mImgH;
    }

    public void setImgH(String imgH) {
        mImgH = imgH;
    }

    public String getImgV() {
        return mImgV;
    }

    public void setImgV(String imgV) {
        mImgV = imgV;
    }

    public List<VideoSiteInfo> getInfos() {
        return mVideoSiteInfos;
    }

    public void setInfos(List<VideoSiteInfo> infos) {
        mVideoSiteInfos = infos;
    }

    public String getIntro() {
        return mIntro;
    }

    public void setIntro(String intro) {
        mIntro = intro;
    }

    public Long getScore() {
        return mScore;
    }

    public void setScore(Long score) {
        mScore = score;
    }

    public String getTags() {
        return mTags;
    }

    public void setTags(String tags) {
        mTags = tags;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitleAlias() {
        return mTitleAlias;
    }

    public void setTitleAlias(String titleAlias) {
        mTitleAlias = titleAlias;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        mTotal = total;
    }

    public Long getYear() {
        return mYear;
    }

    public void setYear(Long year) {
        mYear = year;
    }
}
