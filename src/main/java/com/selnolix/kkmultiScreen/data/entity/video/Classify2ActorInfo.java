/*
 * Maps a JSON object with the keys actors, year and cat_id onto fields through JsonName
 * annotations. year and cat_id are boxed Long values, so unlike primitives they can hold null.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import unnamed.JsonName;

public class Classify2ActorInfo {

    @JsonName(value = "actors")  public String mActors;
    @JsonName(value = "year")  public Long mYear;
    @JsonName(value = "cat_id")  public Long mCatId;

    public String getActors() {
        return mActors;
    }

    public void setActors(String Actors) {
        this.mActors = Actors;
    }

    public Long getYear() {
        return mYear;
    }

    public void setYear(Long Year) {
        this.mYear = Year;
    }

    public Long getCatId() {
        return mCatId;
    }

    public void setCatId(Long CatId) {
        this.mCatId = CatId;
    }
}
