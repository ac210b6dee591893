/*
 * Mutable holder of a tip count and a headUrl string. Both are set in its only constructor and can
 * change later through setters; it has no other state or logic.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class HasNewDiscussEvent {
    private   int tipCount;
    private   String headUrl;

    public HasNewDiscussEvent(int tipCount, String headUrl) {
        this.tipCount = tipCount;
        this.headUrl = headUrl;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
