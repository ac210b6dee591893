/*
 * Maps a video detail JSON object onto fields through Gson SerializedName keys, reading the
 * entries of the infos array into VideoSiteInfo objects. Gson fills the fields directly, so the
 * getters and setters serve Java callers and take no part in parsing. Numeric values use the Long
 * wrapper, which stays null when its key is absent.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Video detail model
 *
 */
public class VideoDetailData {

    @SerializedName("actors")
    public String     mActors;

    @SerializedName("area")
    public String     mArea;

    /**
     * A key missing from the JSON leaves this null, so assigning getCatId() or any other Long
     * getter to a long throws NullPointerException. A fractional number such as 8.5 cannot be read
     * into a Long and makes Gson fail the whole parse.
     */
    @SerializedName("cat_id")
    public Long     mCatId;

    @SerializedName("directors")
    public String     mDirectors;

    @SerializedName("duration")
    public Long     mDuration;

    @SerializedName("id")
    public String     mId;

    /**
     * Both image fields hold the text as sent; nothing here trims or checks them, unlike the
     * trimming img getter of VideoCate.
     */
    @SerializedName("img_h")
    public String     mImgH;

    @SerializedName("img_v")
    public String     mImgV;

    /**
     * Stays null when infos is absent. Its accessors are named getInfos and setInfos after the
     * JSON key rather than the field, and they return or store the list itself.
     */
    @SerializedName("infos")
    public List<VideoSiteInfo> mVideoSiteInfos;

    @SerializedName("intro")
    public String     mIntro;

    @SerializedName("score")
    public Long     mScore;

    @SerializedName("tags")
    public String     mTags;

    @SerializedName("title")
    public String     mTitle;

    @SerializedName("title_alias")
    public String     mTitleAlias;

    @SerializedName("total")
    public Long     mTotal;

    @SerializedName("year")
    public Long     mYear;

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
