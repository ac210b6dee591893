/*
 * Maps one named entry from the infos list of Classify2TitleCollection: its name and the list of
 * category strings under the JSON key cates.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

import unnamed.JsonName;

public class Classofy2TitleItem {

    @JsonName(value = "name")  public String mName;
    @JsonName(value = "cates")  public List<String> mCates;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public List<String> getCates() {
        return mCates;
    }

    public void setCates(List<String> cates) {
        this.mCates = cates;
    }
}
