/*
 * Holds one page of albums for a column, together with that column's name, id and image addresses.
 * VodManager returns it from the column, recommend, tag search and keyword search requests.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

/**
 * <p/>
 * <p/>
 * 获取指定栏目下的专辑列表
 */

public class AlbumListInfo extends BaseListInfo {

    private String bgimg;
    private String extimg;
    private String columnname;
    private String iconimg;
    /**
     * An int here, matching the int columnid that VodManager sends.
     */
    private int columnid;

    /**
     * Declared as AlbumBean, so AidAlbumBean's lineflag has no field to land in when a reply is
     * read into this class.
     */
    private List<AlbumBean> albumlist;

    public List<AlbumBean> getAlbumlist() {
        return albumlist;
    }

    public String getBgimg() {
        return bgimg;
    }

    public int getColumnid() {
        return columnid;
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

    public void setAlbumlist(List<AlbumBean> albumlist) {
        this.albumlist = albumlist;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public void setColumnid(int columnid) {
        this.columnid = columnid;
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
}
