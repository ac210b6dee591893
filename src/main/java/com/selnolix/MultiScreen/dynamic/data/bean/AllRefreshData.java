/*
 * Holds the result of a full refresh: a refresh time, the tab heads and an update marker, and lets
 * it be passed between Android components as a Parcelable. The Parcel constructor reads fields
 * back in the order writeToParcel writes them, and CREATOR is what Parcel uses to rebuild an
 * instance.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AllRefreshData implements Parcelable {

    /**
     * 刷新时间
     */
    private long refreshTime = 1519377778000L;

    /**
     * tab头列表
     */
    private List<TabHead> tabList = new ArrayList<>();

    /**
     * 是否有更新，1 表示有更新
     */
    private int isUpdated;

    public AllRefreshData() {
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public List<TabHead> getTabList() {
        return tabList;
    }

    /**
     * Only the value 1 counts as updated; 0 or any other number gives false, while getIsUpdated
     * returns the raw number.
     */
    public boolean isUpdated() {
        return 1 == isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setTabList(List<TabHead> tabList) {
        this.tabList = tabList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor: refreshTime first, then the tab list,
        // then the update marker.
        parcel.writeLong(this.refreshTime);
        parcel.writeTypedList(this.tabList);
        parcel.writeInt(this.isUpdated);
    }

    public static final Parcelable.Creator<AllRefreshData> CREATOR = new Parcelable.Creator<AllRefreshData>() {
        public AllRefreshData createFromParcel(Parcel in) {
            return new AllRefreshData(in);
        }

        public AllRefreshData[] newArray(int size) {
            return new AllRefreshData[size];
        }
    };

    public AllRefreshData(Parcel in) {
        refreshTime = in.readLong();
        // readTypedList fills the list it is given, so a fresh list must exist first; it also
        // replaces the default list from the field initializer.
        tabList = new ArrayList<TabHead>();
        in.readTypedList(tabList, TabHead.CREATOR);
        isUpdated = in.readInt();
    }

}
