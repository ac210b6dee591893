/*
 * Holds one page of episode entries with its paging fields; each public field is tied by @ApiField
 * to a response key, and the accessors are plain reads and writes.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.ApiField;

/**
 * One page of episodes: cur_page and is_end describe paging. The elements are the base type
 * VideoCate, which SelnolixEposideItemModel extends.
 */
public class EposideDataModel {
    @ApiField("id")
    public int mId;
    /**
     * Kept apart from the list: nothing ties total to the size of the infos list.
     */
    @ApiField("total")
    public int mTotal;
    @ApiField("cur_page")
    public int mCurPage;
    @ApiField("is_end")
    public int mIsEnd;
    /**
     * The field's name differs from its key and from getInfos/setInfos; the setter stores the
     * caller's list reference, not a copy.
     */
    @ApiField("infos")
    public List<VideoCate> mSelnolixEposideItemModels;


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

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setInfos(List<VideoCate> selnolixEposideItemModels) {
        mSelnolixEposideItemModels = selnolixEposideItemModels;
    }

    public void setIsEnd(int isEnd) {
        mIsEnd = isEnd;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
