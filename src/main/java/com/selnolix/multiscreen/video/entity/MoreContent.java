/*
 * Holds one Gson-decoded page of albums for a column, read from the same keys as
 * CateGoryVideoResponse but with different Java types: the image keys are Object, and the column
 * id, status and paging numbers are primitives. Gson sets the fields by reflection, and each
 * getter returns the stored value unchanged.
 */
package com.selnolix.multiscreen.video.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MoreContent {

    /**
     * Null when the key is missing or null, so check before iterating.
     */
    @SerializedName("albumlist")
    private List<Album> mAlbumlist = null;
    /**
     * As Object, bgimg, extimg and iconimg take whatever JSON type arrives (String for a string,
     * Double for a number, a map or list otherwise), so a caller needing a URL must check for
     * String first.
     */
    @SerializedName("bgimg")
    private Object mBgimg;
    /**
     * Primitive, so a missing or null key leaves 0 here where CateGoryVideoResponse would leave
     * null, and that 0 can't be told apart from a zero that was sent.
     */
    @SerializedName("columnid")
    private long mColumnid;
    @SerializedName("columnname")
    private String mColumnname;
    @SerializedName("extimg")
    private Object mExtimg;
    @SerializedName("iconimg")
    private Object mIconimg;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("pagecount")
    private int mPagecount;
    @SerializedName("pageidx")
    private int mPageidx;
    @SerializedName("pagesize")
    private int mPagesize;
    @SerializedName("rcount")
    private int mRcount;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("time")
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
