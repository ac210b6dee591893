/*
 * Gson-mapped holder for the JSON object under the "dimension" key of Classify2VideoCollection,
 * carrying actors, cat_id and year.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.google.gson.annotations.SerializedName;

public class Classify2ActorInfo {

    @SerializedName("actors")
    public String mActors;

    /**
     * Boxed Long, so a missing or null cat_id or year stays null after parsing rather than
     * becoming 0.
     */
    @SerializedName("cat_id")
    public Long mCatId;

    @SerializedName("year")
    public Long mYear;

    public String getActors() {
        return mActors;
    }

    public Long getCatId() {
        return mCatId;
    }

    public Long getYear() {
        return mYear;
    }

    public void setActors(String mActors) {
        this.mActors = mActors;
    }

    public void setCatId(Long mCatId) {
        this.mCatId = mCatId;
    }

    public void setYear(Long mYear) {
        this.mYear = mYear;
    }
}
