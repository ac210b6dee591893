/*
 * Gson-mapped "data" page of Classify2VideoModel: the paging fields cur_page, is_end and total,
 * the Classify2ActorInfo under "dimension", and the Classify2VideoItem list under "infos".
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Classify2VideoCollection {

    @SerializedName("cur_page")
    public Long mCurPage;

    /**
     * The field name differs from the JSON key; getDimension and setDimension are the accessors
     * that match the key.
     */
    @SerializedName("dimension")
    public Classify2ActorInfo mClassify2ActorInfo;

    @SerializedName("infos")
    public List<Classify2VideoItem> mClassify2VideoItems;

    /**
     * is_end is kept as a numeric Long, not a boolean; all paging fields are boxed, so absent keys
     * read as null and need a null check before unboxing.
     */
    @SerializedName("is_end")
    public Long mIsEnd;

    @SerializedName("total")
    public Long mTotal;

    public Long getCurPage() {
        return mCurPage;
    }

    public Classify2ActorInfo getDimension() {
        return mClassify2ActorInfo;
    }

    public List<Classify2VideoItem> getInfos() {
        return mClassify2VideoItems;
    }

    public Long getIsEnd() {
        return mIsEnd;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setCurPage(Long mCurPage) {
        this.mCurPage = mCurPage;
    }

    public void setDimension(Classify2ActorInfo mClassify2ActorInfo) {
        this.mClassify2ActorInfo = mClassify2ActorInfo;
    }

    public void setInfos(List<Classify2VideoItem> mClassify2VideoItems) {
        this.mClassify2VideoItems = mClassify2VideoItems;
    }

    public void setIsEnd(Long mIsEnd) {
        this.mIsEnd = mIsEnd;
    }

    public void setTotal(Long mTotal) {
        this.mTotal = mTotal;
    }
}
