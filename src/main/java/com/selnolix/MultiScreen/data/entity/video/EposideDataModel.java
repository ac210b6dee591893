package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonField;

/**
 * One page of episodes. Unlike Classify2VideoCollection, its numbers are primitive ints, so they
 * read 0 when unset, never null. is_end is an int.
 */
public class EposideDataModel {

    @JsonField("cur_page")
    public int mCurPage;

    @JsonField("id")
    public int mId;

    @JsonField("is_end")
    public int mIsEnd;

    @JsonField("infos")
    public List<VideoCate> mSelnolixEposideItemModels;

    @JsonField("total")
    public int mTotal;

    public int getCurPage() {
        return mCurPage;
    }

    public int getId() {
        return mId;
    }

    public List<VideoCate> getInfos() {
        return mSelnolixEposideItemModels;
    }

    public int getIsEnd() {
        return mIsEnd;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setCurPage(int mCurPage) {
        this.mCurPage = mCurPage;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setInfos(List<VideoCate> mSelnolixEposideItemModels) {
        this.mSelnolixEposideItemModels = mSelnolixEposideItemModels;
    }

    public void setIsEnd(int mIsEnd) {
        this.mIsEnd = mIsEnd;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }
}
