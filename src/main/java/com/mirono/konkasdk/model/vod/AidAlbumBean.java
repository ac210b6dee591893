/*
 * Album entry from the aids lookup, which adds only lineflag to the fields AlbumBean already
 * holds.
 */
package com.mirono.konkasdk.model.vod;

/**
 * <p/>
 * 根据aid号获取专辑列表数据实体类
 */

public class AidAlbumBean extends AlbumBean {


    private int lineflag;//是否直播 2-> 直播，-1 ->非直播

    public int getLineflag() {
        return lineflag;
    }

    public void setLineflag(int lineflag) {
        this.lineflag = lineflag;
    }
}
