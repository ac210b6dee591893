/*
 * Adds episode-count tracking to a favorite; MESDatabase stores these counts, and
 * queryFavoriteUpdate returns rows whose videoCount exceeds a positive videoLastCount.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class MesFavoriteColumnEntity extends MesColumnEntity{
    /**
     * Current episode total, compared against videoLastCount to detect new episodes.
     */
    public int videoCount;
    public String videoLasted; //最后一次的唯一标识
    public int videoLastCount; //上一次剧集总集数

    public int getVideoCount() {
        return videoCount;
    }

    public int getVideoLastCount() {
        return videoLastCount;
    }

    public String getVideoLasted() {
        return videoLasted;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoLastCount(int videoLastCount) {
        this.videoLastCount = videoLastCount;
    }

    public void setVideoLasted(String videoLasted) {
        this.videoLasted = videoLasted;
    }
}
