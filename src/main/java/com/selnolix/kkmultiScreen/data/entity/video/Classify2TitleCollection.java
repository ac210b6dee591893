/*
 * Maps a JSON object with the keys title, total and infos onto fields. infos becomes a list of
 * Classofy2TitleItem, each holding a name and its category strings. getInfos returns the stored
 * list itself, and total is a boxed Long that can be null.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonName;

public class Classify2TitleCollection {

    @JsonName(value = "title")  public String mTitle;
    @JsonName(value = "total")  public Long mTotal;
    @JsonName(value = "infos")  public List<Classofy2TitleItem> mClassofy2TitleItems;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Long getTotal() {
        return mTotal;
    }

    public void setTotal(Long total) {
        this.mTotal = total;
    }

    public List<Classofy2TitleItem> getInfos() {
        return mClassofy2TitleItems;
    }

    public void setInfos(List<Classofy2TitleItem> infos) {
        this.mClassofy2TitleItems = infos;
    }
}
