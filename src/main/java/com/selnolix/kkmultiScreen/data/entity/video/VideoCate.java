/*
 * Holds the fields of one video item, such as its name, images, episode, play address and several
 * int flags, as public fields with plain accessors on top of OnePointDataModel. Seven fields carry
 * JsonField annotations naming snake_case keys that differ from their m-prefixed field names.
 * Their accessors drop the prefix, for example getVipType for mVipType.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.JsonField;

public class VideoCate extends OnePointDataModel {

    public int     idx;

    public String  drm;

    public String  name;

    public String  siteName;

    public String  poster;

    public String  intro;

    public String  img;

    public String  episode;

    public int     playtype;

    /**
     * The int flags mVipType, mIsNew, mIsPrevues and mSort stay 0 until set, so an item never
     * filled in reads as all flags off.
     */
    @JsonField("vip_type")
    public int     mVipType;

    @JsonField("is_new")
    public int     mIsNew;

    @JsonField("play_url")
    public String  mPlayUrl;

    @JsonField("is_prevues")
    public int     mIsPrevues;

    @JsonField("sort")
    public int     mSort;

    @JsonField("descrip")
    public String  mDescrip;

    @JsonField("episode_title")
    public String  mEpisodeTitle;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getDrm() {
        return drm;
    }

    public void setDrm(String drm) {
        this.drm = drm;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public int getVipType() {
        return mVipType;
    }

    public void setVipType(int vipType) {
        mVipType = vipType;
    }

    public int getIsNew() {
        return mIsNew;
    }

    public void setIsNew(int isNew) {
        mIsNew = isNew;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public int getIsPrevues() {
        return mIsPrevues;
    }

    public void setIsPrevues(int isPrevues) {
        mIsPrevues = isPrevues;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Trims surrounding whitespace and writes the trimmed value back into img, so later reads see
     * the same string without trimming again. A null img is returned untouched. For example, "
     * a.jpg " becomes "a.jpg".
     */
    public String getImg() {
        if (img != null)
            img = img.trim();
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public String getDescrip() {
        return mDescrip;
    }

    public void setDescrip(String descrip) {
        mDescrip = descrip;
    }

    public String getEpisodeTitle() {
        return mEpisodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        mEpisodeTitle = episodeTitle;
    }


}
