package com.selnolix.multiscreen.video.entity;

import java.util.List;

import unnamed.ut0;

/**
 * Same keys as CateGoryVideoResponse, but here columnid and the paging and status fields are
 * primitives that read 0 when unset. bgimg, extimg and iconimg are Object rather than String.
 */
public class MoreContent {

    /**
     * Null until set, so check getAlbumlist for null before iterating.
     */
    @ut0("albumlist")
    private List<Album> mAlbumlist = null;
    /**
     * Object-typed, like extimg and iconimg, so callers must check the runtime type before
     * treating the value as a String.
     */
    @ut0("bgimg")
    private Object mBgimg;
    @ut0("columnid")
    private long mColumnid;
    @ut0("columnname")
    private String mColumnname;
    @ut0("extimg")
    private Object mExtimg;
    @ut0("iconimg")
    private Object mIconimg;
    @ut0("message")
    private String mMessage;
    @ut0("pagecount")
    private int mPagecount;
    @ut0("pageidx")
    private int mPageidx;
    @ut0("pagesize")
    private int mPagesize;
    @ut0("rcount")
    private int mRcount;
    @ut0("status")
    private int mStatus;
    @ut0("time")
    private String mTime;

    public List<Album> getAlbumlist() {
        return mAlbumlist;
    }

    public Object getBgimg() {
        return mBgimg;
    }

    public long getColumnid() {
        return mColumnid;
    }

    public String getColumnname() {
        return mColumnname;
    }

    public Object getExtimg() {
        return mExtimg;
    }

    public Object getIconimg() {
        return mIconimg;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getPagecount() {
        return mPagecount;
    }

    public int getPageidx() {
        return mPageidx;
    }

    public int getPagesize() {
        return mPagesize;
    }

    public int getRcount() {
        return mRcount;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTime() {
        return mTime;
    }

    public void setAlbumlist(List<Album> albumlist) {
        this.mAlbumlist = albumlist;
    }

    public void setBgimg(Object bgimg) {
        this.mBgimg = bgimg;
    }

    public void setColumnid(long columnid) {
        this.mColumnid = columnid;
    }

    public void setColumnname(String columnname) {
        this.mColumnname = columnname;
    }

    public void setExtimg(Object extimg) {
        this.mExtimg = extimg;
    }

    public void setIconimg(Object iconimg) {
        this.mIconimg = iconimg;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setPagecount(int pagecount) {
        this.mPagecount = pagecount;
    }

    public void setPageidx(int pageidx) {
        this.mPageidx = pageidx;
    }

    public void setPagesize(int pagesize) {
        this.mPagesize = pagesize;
    }

    public void setRcount(int rcount) {
        this.mRcount = rcount;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

}
// End of file MoreContent.java
