/*
 * Describes one tab header: images for focus states, a name, status values, tag text, an update
 * time, a weight and a nested list of child TabHead entries. It can be parsed from JSON through
 * @SerializedName keys, passed between Android components as a Parcelable, and sorted by weight
 * through Comparable. Identity in equals and hashCode rests on tabId alone, while ordering rests
 * on weight alone. Two distinct tabs of equal weight therefore compare as 0.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class TabHead implements Parcelable, Comparable<TabHead>
{
    /**
     * Used by Parcel to rebuild instances, including each child when the nested list is read back
     * through createTypedArrayList.
     */
    public static final Creator<TabHead> CREATOR = new Creator<TabHead>()
    {
        public TabHead createFromParcel(Parcel parcel)
        {
            return new TabHead(parcel);
        }

        public TabHead[] newArray(int size)
        {
            return new TabHead[size];
        }
    };
    @SerializedName("hatImageFocus")
    private String mHatImageFocus;
    @SerializedName("hatImageLastFocus")
    private String mHatImageLastFocus;
    @SerializedName("hatImageUnFocus")
    private String mHatImageUnFocus;
    @SerializedName("lockedStatus")
    private long mLockedStatus;
    @SerializedName("name")
    private String mName;
    @SerializedName("tabCollectionList")
    private List<TabHead> mTabCollectionList;
    @SerializedName("showStatus")
    private long mShowStatus;
    @SerializedName("tabId")
    private int mTabId;
    @SerializedName("tag")
    private String mTag;
    @SerializedName("tagMsg")
    private String mTagMsg;
    @SerializedName("updateTime")
    private long mUpdateTime;
    @SerializedName("weight")
    private long mWeight;

    public TabHead() {}

    /**
     * Reads values in exactly the order writeToParcel writes them; reordering or adding a field on
     * one side without the other shifts every later read.
     */
    public TabHead(Parcel parcel)
    {
        this.mHatImageFocus = parcel.readString();
        this.mHatImageLastFocus = parcel.readString();
        this.mHatImageUnFocus = parcel.readString();
        this.mLockedStatus = parcel.readLong();
        this.mName = parcel.readString();
        this.mShowStatus = parcel.readLong();
        this.mTabId = parcel.readInt();
        this.mTag = parcel.readString();
        this.mTagMsg = parcel.readString();
        this.mUpdateTime = parcel.readLong();
        this.mWeight = parcel.readLong();
        // Recurses through CREATOR for each child; a list written as null comes back as null, and
        // an empty one comes back as an empty list.
        this.mTabCollectionList = parcel.createTypedArrayList(CREATOR);
    }

    /**
     * Orders by ascending weight through the sign of the difference: weights 5 and 3 give 2, so 1;
     * weights 3 and 5 give -1; equal weights give 0.
     */
    public int compareTo(TabHead other)
    {
        long l = getWeight() - other.getWeight();
        if (l > 0L)
        {
            return 1;
        }
        if (l < 0L)
        {
            return -1;
        }
        return 0;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * The same reference is equal, and null or a different runtime class is not. Otherwise
     * equality depends only on tabId, so tabs that differ in name or weight but share an id are
     * equal.
     */
    public boolean equals(Object other)
    {
        boolean same = true;
        boolean result = same;
        if (this != other) {
            if ((other != null) && (getClass() == other.getClass()))
            {
                if (this.mTabId != ((TabHead)other).mTabId) {
                    result = false;
                }
            }
            else {
                return false;
            }
        }
        return result;
    }

    public String getHatImageFocus()
    {
        return this.mHatImageFocus;
    }

    public String getHatImageLastFocus()
    {
        return this.mHatImageLastFocus;
    }

    public String getHatImageUnFocus()
    {
        return this.mHatImageUnFocus;
    }

    public long getLockedStatus()
    {
        return this.mLockedStatus;
    }

    public String getName()
    {
        return this.mName;
    }

    public long getShowStatus()
    {
        return this.mShowStatus;
    }

    public List<TabHead> getTabCollectionList()
    {
        return this.mTabCollectionList;
    }

    public int getTabId()
    {
        return this.mTabId;
    }

    public String getTag()
    {
        return this.mTag;
    }

    public String getTagMsg()
    {
        return this.mTagMsg;
    }

    public long getUpdateTime()
    {
        return this.mUpdateTime;
    }

    public long getWeight()
    {
        return this.mWeight;
    }

    /**
     * Hashes tabId alone to match equals; Objects.hash of one value is 31 plus that value's hash,
     * so tabId 7 gives 38.
     */
    public int hashCode()
    {
        return Objects.hash(new Object[] { Integer.valueOf(this.mTabId) });
    }

    public void setHatImageFocus(String hatImageFocus)
    {
        this.mHatImageFocus = hatImageFocus;
    }

    public void setHatImageLastFocus(String hatImageLastFocus)
    {
        this.mHatImageLastFocus = hatImageLastFocus;
    }

    public void setHatImageUnFocus(String hatImageUnFocus)
    {
        this.mHatImageUnFocus = hatImageUnFocus;
    }

    public void setLockedStatus(long lockedStatus)
    {
        this.mLockedStatus = lockedStatus;
    }

    public void setName(String name)
    {
        this.mName = name;
    }

    public void setShowStatus(long showStatus)
    {
        this.mShowStatus = showStatus;
    }

    public void setTabCollectionList(List<TabHead> tabCollectionList)
    {
        this.mTabCollectionList = tabCollectionList;
    }

    public void setTabId(int tabId)
    {
        this.mTabId = tabId;
    }

    public void setTag(String tag)
    {
        this.mTag = tag;
    }

    public void setTagMsg(String tagMsg)
    {
        this.mTagMsg = tagMsg;
    }

    public void setUpdateTime(long updateTime)
    {
        this.mUpdateTime = updateTime;
    }

    public void setWeight(long weight)
    {
        this.mWeight = weight;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.mHatImageFocus);
        parcel.writeString(this.mHatImageLastFocus);
        parcel.writeString(this.mHatImageUnFocus);
        parcel.writeLong(this.mLockedStatus);
        parcel.writeString(this.mName);
        parcel.writeLong(this.mShowStatus);
        parcel.writeInt(this.mTabId);
        parcel.writeString(this.mTag);
        parcel.writeString(this.mTagMsg);
        parcel.writeLong(this.mUpdateTime);
        parcel.writeLong(this.mWeight);
        // Written last, so the constructor must read it last; writeTypedList writes each child
        // through that child's own writeToParcel.
        parcel.writeTypedList(this.mTabCollectionList);
    }
}
