/*
 * Models a tag as Gson reads it, with a numeric id, a word and a list of child tags of the same
 * type, so tags nest into a tree of any depth.
 */
package com.selnolix.multiscreen.video.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Tag {

    /**
     * Primitive, so a missing tagid reads as 0.
     */
    @SerializedName("tagid")
    private long mTagid;
    @SerializedName("taglist")
    private List<Tag> mTaglist;
    @SerializedName("tagword")
    private String mTagword;

    public long getTagid() {
        return mTagid;
    }

    public List<Tag> getTaglist() {
        return mTaglist;
    }

    public String getTagword() {
        return mTagword;
    }

    public void setTagid(long tagid) {
        mTagid = tagid;
    }

    public void setTaglist(List<Tag> taglist) {
        mTaglist = taglist;
    }

    public void setTagword(String tagword) {
        mTagword = tagword;
    }

}
