/*
 * Gson-mapped "data" object of Classify2TitleModel: a title, a total count and a list of
 * Classofy2TitleItem entries.
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Classify2TitleCollection {
    /**
     * The JSON key is "infos", which is why the accessors are getInfos and setInfos; the list is
     * stored as given and stays null if the key is absent.
     */
    @SerializedName("infos")
    public List<Classofy2TitleItem> mClassofy2TitleItems;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("total")
    public Long mTotal;

    public List<Classofy2TitleItem> getInfos() {
        return mClassofy2TitleItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setInfos(List<Classofy2TitleItem> mClassofy2TitleItems) {
        this.mClassofy2TitleItems = mClassofy2TitleItems;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setTotal(Long mTotal) {
        this.mTotal = mTotal;
    }
}
