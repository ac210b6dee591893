package com.selnolix.MultiScreen.data.entity.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.selnolix.router.bean.APPInfo;

/** A store app (APPInfo) as an intent extra: the app detail page's "app_info". */
public class AppInfoParce implements Parcelable {
    private final String json;

    public AppInfoParce(APPInfo info) {
        json = new Gson().toJson(info);
    }

    private AppInfoParce(Parcel source) {
        json = source.readString();
    }

    public APPInfo toAPPInfo() {
        return new Gson().fromJson(json, APPInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Creator<AppInfoParce> CREATOR = new Creator<AppInfoParce>() {
        @Override
        public AppInfoParce createFromParcel(Parcel source) {
            return new AppInfoParce(source);
        }

        @Override
        public AppInfoParce[] newArray(int size) {
            return new AppInfoParce[size];
        }
    };
}
