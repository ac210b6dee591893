/*
 * One tag with its id, word and an rcount value, plus an optional list of nested TagBean entries,
 * so a reply can carry a tag tree of any depth.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseBean;

import java.util.List;

/**
 * {
 * "tagid":20013,
 * "tagword":"革命历史"
 * },
 *
 */

public class TagBean extends BaseBean {

    /**
     * Not in the sample; keeps its default 0 when absent.
     */
    private int rcount;
    private int tagid;
    private String tagword;
    private List<TagBean> taglist;

    public int getRcount() {
        return rcount;
    }

    public int getTagid() {
        return tagid;
    }

    public List<TagBean> getTaglist() {
        return taglist;
    }

    public String getTagword() {
        return tagword;
    }

    public void setRcount(int rcount) {
        this.rcount = rcount;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public void setTaglist(List<TagBean> taglist) {
        this.taglist = taglist;
    }

    public void setTagword(String tagword) {
        this.tagword = tagword;
    }
}
