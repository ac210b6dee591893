/*
 * Extends AlbumBean with values for one history entry: createtime as a String, duration, lineflag
 * and playto as ints, and mid as a long. Each accessor only stores or returns its own field.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.vod.AlbumBean;

public class HistoryAlbumBean extends AlbumBean {
    private String createtime;
    /**
     * duration, lineflag, playto and mid all read 0 when never set. Nothing here checks that
     * playto stays within duration or that either value is non-negative.
     */
    private int duration;
    private int lineflag;
    private long mid;
    private int playto;

    public String getCreatetime() {
        return this.createtime;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getLineflag() {
        return this.lineflag;
    }

    public long getMid() {
        return this.mid;
    }

    public int getPlayto() {
        return this.playto;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLineflag(int lineflag) {
        this.lineflag = lineflag;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setPlayto(int playto) {
        this.playto = playto;
    }
}
