package com.selnolix.multiscreen.video.entity;

import java.util.List;

import unnamed.JsonName;

/**
 * Tags nest through mTaglist. mTagid is a primitive long, so an unset id reads as 0, while
 * mTaglist stays null until set.
 */
public class Tag {

    @JsonName("tagid")
    private long mTagid;
    @JsonName("taglist")
    private List<Tag> mTaglist;
    @JsonName("tagword")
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
