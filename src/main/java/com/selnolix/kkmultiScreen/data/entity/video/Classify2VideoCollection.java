/*
 * Maps a paged JSON listing of videos. The dimension object becomes a Classify2ActorInfo, and
 * alongside it sit cur_page, total, is_end and an infos list of Classify2VideoItem. Every counter
 * is a boxed Long, so code that unboxes one must handle null.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonName;

public class Classify2VideoCollection {

    /**
     * The JSON key dimension is read into the actors, year and category object.
     */
    @JsonName(value = "dimension")  public Classify2ActorInfo mClassify2ActorInfo;
    @JsonName(value = "cur_page")  public Long mCurPage;
    @JsonName(value = "total")  public Long mTotal;
    /**
     * is_end is kept as a Long, not a boolean. getIsEnd returns the number as received and leaves
     * its meaning to the caller.
     */
    @JsonName(value = "is_end")  public Long mIsEnd;
    @JsonName(value = "infos")  public List<Classify2VideoItem> mClassify2VideoItems;

    public Classify2ActorInfo getDimension() {
        return mClassify2ActorInfo;
    }

    public void setDimension(Classify2ActorInfo dimension) {
        this.mClassify2ActorInfo = dimension;
    }

    public Long getCurPage() {
        return mCurPage;
    }

    public void setCurPage(Long cur_page) {
        this.mCurPage = cur_page;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        this.mTotal = total;
    }

    public Long  getIsEnd() {
        return mIsEnd;
    }

    public void setIsEnd(Long is_end) {
        this.mIsEnd = is_end;
    }

    public List<Classify2VideoItem> getInfos() {
        return mClassify2VideoItems;
    }

    public void setInfos(List<Classify2VideoItem> infos) {
        this.mClassify2VideoItems = infos;
    }
}
