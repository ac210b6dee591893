package com.selnolix.MultiScreen.data.entity.video;

import unnamed.JsonField;

/**
 * Read from the "dimension" object; catId and year are boxed Longs and may be null, so unbox with
 * care.
 */
public class Classify2ActorInfo {

    @JsonField("actors")
    public String mActors;

    @JsonField("cat_id")
    public Long mCatId;

    @JsonField("year")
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
