/*
 * Wraps a payload of any type T together with a success flag, an int flag, a title and two counts,
 * all as public fields with plain accessors.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoItemInfo<T> {
    public T mData;

    public int flag;

    /**
     * mSuccessful starts false and mData starts null, so an item never filled in reads as
     * unsuccessful with no data.
     */
    public boolean mSuccessful;

    public String title;

    public int num;

    public int mTotal;

    public T getmData() {
        return mData;
    }

    public void setmData(T mData) {
        this.mData = mData;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean ismSuccessful() {
        return mSuccessful;
    }

    public void setmSuccessful(boolean mSuccessful) {
        this.mSuccessful = mSuccessful;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getmTotal() {
        return mTotal;
    }

    public void setmTotal(int mTotal) {
        this.mTotal = mTotal;
    }
}
