/*
 * Mutable holder for one show-or-not flag; the sole constructor requires a value, so the field's
 * false default is always overwritten.
 */
package com.elvatro.servicejar.video;

public class VideoCanShowNoticeEntity {
    private boolean isCanShow = false;

    public VideoCanShowNoticeEntity(boolean isCanShow) {
        this.isCanShow = isCanShow;
    }

    public boolean isCanShow() {
        return isCanShow;
    }

    public void setCanShow(boolean isCanShow) {
        this.isCanShow = isCanShow;
    }

}
