/*
 * Response envelope for the desktop tab list, with code, msg and data read from the JSON keys in
 * the SerializedName annotations. Only the nested Data, holding the desktop key and its tab heads,
 * is Parcelable, so it can be passed on without the envelope.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DeskTopTabListResponse {

    @SerializedName("code")
    private int mCode;

    @SerializedName("data")
    private Data mData;

    @SerializedName("msg")
    private String mMsg;

    public int getCode() {
        return mCode;
    }

    public Data getData() {
        return mData;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setData(Data data) {
        mData = data;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    /**
     * Static nested, so it can be created without an enclosing response instance.
     */
    public static class Data implements Parcelable {
        @SerializedName("desktopKey")
        private String mDesktopKey;

        @SerializedName("desktopTabList")
        private List<TabHead> mDesktopTabList;

        public Data() {
        }

        public String getDesktopKey() {
            return mDesktopKey;
        }

        public List<TabHead> getDesktopTabList() {
            return mDesktopTabList;
        }

        public void setDesktopKey(String desktopKey) {
            mDesktopKey = desktopKey;
        }

        public void setDesktopTabList(List<TabHead> desktopTabList) {
            mDesktopTabList = desktopTabList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The key is written before the list, and the Parcel constructor must read them in
            // this same order.
            dest.writeString(mDesktopKey);
            dest.writeTypedList(this.mDesktopTabList);
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public Data(Parcel in) {
            mDesktopKey = in.readString();
            // createTypedArrayList builds a new list each time; a null list written by
            // writeTypedList comes back as null rather than empty.
            mDesktopTabList = in.createTypedArrayList(TabHead.CREATOR);
        }
    }
}
