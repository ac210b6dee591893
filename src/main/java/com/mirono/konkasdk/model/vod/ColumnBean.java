/*
 * Describes one catalog column: its id, name, tag id, child flag, three image addresses and an
 * optional list of child columns of the same type, which lets a reply form a tree. ColumnListInfo
 * holds the top level of that tree.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseBean;

import java.util.List;

/**
 * "columnid":10060,
 * "columnname":"热门电影",
 * "haschildcolumn":-1,
 * "tagid":10000,
 * "extimg":"",
 * "iconimg":"",
 * "bgimg":"",
 */

public class ColumnBean extends BaseBean{


    private int columnid;//栏目id
    private String columnname;//栏目名称
    private int  haschildcolumn;//是否有子栏目 1-》有，-1-》没有
    private int tagid;//栏目对应的tagid
    private String extimg;//右侧图片
    private String iconimg;//左侧图片
    private String bgimg;//背景图
    /**
     * Nested columns, mapped recursively. Nothing here ties this list to haschildcolumn, so a
     * column flagged -1 could still carry a list and one flagged 1 could have none. VodManager
     * asks for children with "&haschild=1" only when columnid is -1.
     */
    private List<ColumnBean>columnlist;

    public String getBgimg() {
        return bgimg;
    }

    public int getColumnid() {
        return columnid;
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

    public int getHaschildcolumn() {
        return haschildcolumn;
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

    public void setColumnid(int columnid) {
        this.columnid = columnid;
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

    public void setHaschildcolumn(int haschildcolumn) {
        this.haschildcolumn = haschildcolumn;
    }

    public void setIconimg(String iconimg) {
        this.iconimg = iconimg;
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }
}
