package com.selnolix.multiscreen.video.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Paged list of albums. It has the same keys as MoreContent, but every numeric field except rcount
 * is a Long wrapper, so each can be null when unset.
 */
public class CateGoryVideoResponse {

    /**
     * Null until set, so callers must treat an unset album list differently from an empty one.
     */
    @SerializedName("albumlist")
    private List<Album> mAlbumlist = null;
    @SerializedName("bgimg")
    private String mBgimg;
    /**
     * Long, not long: getColumnid, getPagecount, getPageidx, getPagesize and getStatus return null
     * when unset. Unboxing that null into a primitive throws NullPointerException.
     */
    @SerializedName("columnid")
    private Long mColumnid;
    @SerializedName("columnname")
    private String mColumnname;
    @SerializedName("extimg")
    private String mExtimg;
    @SerializedName("iconimg")
    private String mIconimg;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("pagecount")
    private Long mPagecount;
    @SerializedName("pageidx")
    private Long mPageidx;
    @SerializedName("pagesize")
    private Long mPagesize;
    /**
     * rcount is a primitive int and reads 0 when unset, so it cannot tell a missing count from a
     * count of zero.
     */
    @SerializedName("rcount")
    private int mRcount;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("time")
    private String mTime;

    /**
     * @return The albumlist
     */
    public List<Album> getAlbumlist() {
        return mAlbumlist;
    }

    /**
     * @param albumlist The albumlist
     */
    public void setAlbumlist(List<Album> albumlist) {
        this.mAlbumlist = albumlist;
    }

    /**
     * @return The bgimg
     */
    public String getBgimg() {
        return mBgimg;
    }

    /**
     * @param bgimg The bgimg
     */
    public void setBgimg(String bgimg) {
        this.mBgimg = bgimg;
    }

    /**
     * @return The columnid
     */
    public Long getColumnid() {
        return mColumnid;
    }

    /**
     * @param columnid The columnid
     */
    public void setColumnid(Long columnid) {
        this.mColumnid = columnid;
    }

    /**
     * @return The columnname
     */
    public String getColumnname() {
        return mColumnname;
    }

    /**
     * @param columnname The columnname
     */
    public void setColumnname(String columnname) {
        this.mColumnname = columnname;
    }

    /**
     * @return The extimg
     */
    public String getExtimg() {
        return mExtimg;
    }

    /**
     * @param extimg The extimg
     */
    public void setExtimg(String extimg) {
        this.mExtimg = extimg;
    }

    /**
     * @return The iconimg
     */
    public String getIconimg() {
        return mIconimg;
    }

    /**
     * @param iconimg The iconimg
     */
    public void setIconimg(String iconimg) {
        this.mIconimg = iconimg;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     * @return The pagecount
     */
    public Long getPagecount() {
        return mPagecount;
    }

    /**
     * @param pagecount The pagecount
     */
    public void setPagecount(Long pagecount) {
        this.mPagecount = pagecount;
    }

    /**
     * @return The pageidx
     */
    public Long getPageidx() {
        return mPageidx;
    }

    /**
     * @param pageidx The pageidx
     */
    public void setPageidx(Long pageidx) {
        this.mPageidx = pageidx;
    }

    /**
     * @return The pagesize
     */
    public Long getPagesize() {
        return mPagesize;
    }

    /**
     * @param pagesize The pagesize
     */
    public void setPagesize(Long pagesize) {
        this.mPagesize = pagesize;
    }

    /**
     * @return The rcount
     */
    public int getRcount() {
        return mRcount;
    }

    /**
     * @param rcount The rcount
     */
    public void setRcount(int rcount) {
        this.mRcount = rcount;
    }

    /**
     * @return The status
     */
    public Long getStatus() {
        return mStatus;
    }

    /**
     * @param status The status
     */
    public void setStatus(Long status) {
        this.mStatus = status;
    }

    /**
     * @return The time
     */
    public String getTime() {
        return mTime;
    }

    /**
     * @param time The time
     */
    public void setTime(String time) {
        this.mTime = time;
    }

}
// End of file CateGoryVideoResponse.java
