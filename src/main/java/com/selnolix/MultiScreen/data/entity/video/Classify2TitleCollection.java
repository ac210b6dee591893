package com.selnolix.MultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonField;

/**
 * The "data" payload of Classify2TitleModel: a title, a total and the "infos" list of
 * Classofy2TitleItem groups.
 */
public class Classify2TitleCollection {
    @JsonField("infos")
    public List<Classofy2TitleItem> mClassofy2TitleItems;

    @JsonField("title")
    public String mTitle;

    @JsonField("total")
    public Long mTotal;

    public List<Classofy2TitleItem> getInfos() {
        return mClassofy2TitleItems;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * total is a boxed Long; unboxing a null total throws.
     */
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
