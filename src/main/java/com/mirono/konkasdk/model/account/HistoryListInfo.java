/*
 * Holds three separate lists of HistoryAlbumBean, on top of the fields inherited from
 * BaseListInfo. Each list is stored and returned by reference, independently of the other two.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

public class HistoryListInfo extends BaseListInfo {
    /**
     * albumlist, data and movielist are never combined or copied into one another, so code that
     * reads one of them does not see entries set only in another.
     */
    private List<HistoryAlbumBean> albumlist;
    private List<HistoryAlbumBean> data;
    private List<HistoryAlbumBean> movielist;

    public List<HistoryAlbumBean> getAlbumlist() {
        return this.albumlist;
    }

    public List<HistoryAlbumBean> getData() {
        return this.data;
    }

    public List<HistoryAlbumBean> getMovielist() {
        return this.movielist;
    }

    public void setAlbumlist(List<HistoryAlbumBean> albumlist) {
        this.albumlist = albumlist;
    }

    public void setData(List<HistoryAlbumBean> data) {
        this.data = data;
    }

    public void setMovielist(List<HistoryAlbumBean> movielist) {
        this.movielist = movielist;
    }
}
