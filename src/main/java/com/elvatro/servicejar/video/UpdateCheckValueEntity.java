package com.elvatro.servicejar.video;

import com.elvatro.servicejar.db.MesFavoriteColumnEntity;

/**
 * One favourite in the daily update check: its video URL, the favourite it belongs to and the
 * text that GetVideoLasted fetched from that URL.
 */
public class UpdateCheckValueEntity {
    public String value;
    public String videoUrl;
    public MesFavoriteColumnEntity mesFavoriteColumnEntity;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public MesFavoriteColumnEntity getMesFavoriteColumnEntity() {
        return mesFavoriteColumnEntity;
    }

    public void setMesFavoriteColumnEntity(MesFavoriteColumnEntity mesFavoriteColumnEntity) {
        this.mesFavoriteColumnEntity = mesFavoriteColumnEntity;
    }
}
