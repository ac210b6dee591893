/*
 * Reply holder for getAlbumDetailInfo, which asks by aid and columnid and wraps one
 * AlbumDetailBean under album.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseInfo;

/**
 * 根据aid和columnid获取专辑详情数据实体类
 */

public class AlbumDetailInfo extends BaseInfo {

    private AlbumDetailBean album;

    public AlbumDetailBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumDetailBean album) {
        this.album = album;
    }
}
