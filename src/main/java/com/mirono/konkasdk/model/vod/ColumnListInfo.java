/*
 * Reply for the channel_column request: the theme's tag id, name and images, plus the ColumnBean
 * entries under it, whose own columnlist fields may nest further.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

/**
 * Unlike ColumnBean it has no columnid of its own; the requested column is known only from the
 * call that produced it.
 */
public class ColumnListInfo extends BaseListInfo{
    /*
    "tagid":10000,
    "columnname":"【一级分类】影视",
    */
    private int tagid;//栏目主题id
    private String columnname;//栏目主题名称
    private String extimg;//右侧图片
    private String iconimg;//左侧图片
    private String bgimg;//背景图
    /**
     * Null when the reply omits the list, since no initializer sets it.
     */
    private List<ColumnBean> columnlist;


    public String getBgimg() {
        return bgimg;
    }

    public List<ColumnBean> getColumnlist() {
        return columnlist;
    }

    public String getColumnname() {
        return columnname;
    }

    public String getExtimg() {
        return extimg;
    }

    public String getIconimg() {
        return iconimg;
    }

    public int getTagid() {
        return tagid;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public void setColumnlist(List<ColumnBean> columnlist) {
        this.columnlist = columnlist;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public void setExtimg(String extimg) {
        this.extimg = extimg;
    }

    public void setIconimg(String iconimg) {
        this.iconimg = iconimg;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }
}
