/*
 * Gson-mapped page of episode entries: an id, the paging fields cur_page, is_end and total, and a
 * list of VideoCate under the "infos" key.
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EposideDataModel {

    @SerializedName("cur_page")
    public int mCurPage;

    /**
     * Primitive ints, so absent numeric keys read as 0 instead of null.
     */
    @SerializedName("id")
    public int mId;

    @SerializedName("is_end")
    public int mIsEnd;

    /**
     * The field name differs from the JSON key "infos"; getInfos and setInfos are its accessors,
     * and it stays null when the key is absent.
     */
    @SerializedName("infos")
    public List<VideoCate> mSelnolixEposideItemModels;

    @SerializedName("total")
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
