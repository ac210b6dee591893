/*
 * One Gson-mapped entry in the "infos" list of Classify2TitleCollection: a name and its list of
 * category strings from "cates", which is null if that key is absent.
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Classofy2TitleItem {

    @SerializedName("cates")
    public List<String> mCates;

    @SerializedName("name")
    public String mName;

    public List<String> getCates() {
        return mCates;
    }

    public String getName() {
        return mName;
    }

    public void setCates(List<String> mCates) {
        this.mCates = mCates;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
}
