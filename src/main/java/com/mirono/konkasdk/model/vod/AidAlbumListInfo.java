/*
 * Reply for VodManager.getAlbumListInfo(String aids): the albums found for those ids, held as
 * AidAlbumBean entries under albumlist.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseInfo;

import java.util.List;

/**
 *
 * 根据aid号获取专辑列表数据实体类
 */

public class AidAlbumListInfo extends BaseInfo {

    private List<AidAlbumBean> albumlist;

    public List<AidAlbumBean> getAlbumlist() {
        return albumlist;
    }

    public void setAlbumlist(List<AidAlbumBean> albumlist) {
        this.albumlist = albumlist;
    }
}
