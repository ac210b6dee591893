/*
 * Holds one Gson-decoded page of the "movielist" response: the outer class carries the status,
 * message, time and paging numbers, and the static nested Movie class holds one entry per list
 * element. Gson fills every field by reflection through the @SerializedName keys, so decoding does
 * not need the setters; they serve code that builds or edits an instance by hand. Nothing is
 * checked or derived, and each getter returns the stored value as decoded.
 */
package com.selnolix.multiscreen.video.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EposideResponse {

    @SerializedName("message")
    private String mMessage;
    /**
     * Stays null, not an empty list, when the JSON has no "movielist" key or sends it as null, so
     * callers must check before iterating; the getter hands out this same list, so changes made
     * through it change this response.
     */
    @SerializedName("movielist")
    private List<Movie> mMovielist = null;
    /**
     * The paging numbers are stored exactly as sent and are not checked against each other or
     * against the list, so a pagecount of 3 with an empty movielist is kept as is. Being int, a
     * missing or null key leaves 0, and a number outside the int range makes Gson's decoding fail.
     */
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

    public String getMessage() {
        return mMessage;
    }

    public List<Movie> getMovielist() {
        return mMovielist;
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

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public void setMovielist(List<Movie> movielist) {
        this.mMovielist = movielist;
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

    /**
     * Static, so Gson can create each list element on its own without an enclosing EposideResponse
     * instance. Its keys overlap Album's (actor, chargetype, cpid, posters, period, watchfocus),
     * but it is a separate type, so a change to one does not reach the other.
     */
    public static class Movie {

        @SerializedName("actor")
        private String mActor;
        @SerializedName("chargetype")
        private int mChargetype;
        @SerializedName("cpid")
        private long mCpid;
        @SerializedName("detailposter")
        private String mDetailposter;
        @SerializedName("director")
        private String mDirector;
        @SerializedName("duration")
        private long mDuration;
        @SerializedName("episodes")
        private int mEpisodes;
        @SerializedName("extposter")
        private String mExtposter;
        @SerializedName("listposter")
        private String mListposter;
        @SerializedName("mid")
        private long mMid;
        @SerializedName("moviename")
        private String mMoviename;
        @SerializedName("movietype")
        private int mMovietype;
        @SerializedName("period")
        private String mPeriod;
        /**
         * Read as a long here, while PlayAuthResponse.Data reads its "previewtime" key as a
         * String; a value that is not a whole number makes decoding fail.
         */
        @SerializedName("previewtime")
        private long mPreviewtime;
        /**
         * Typed Object, so Gson picks the Java type from the JSON itself: a string gives String, a
         * number gives Double, an object gives a map and an array gives a list, so callers must
         * check the type before use.
         */
        @SerializedName("resolution")
        private Object mResolution;
        @SerializedName("watchfocus")
        private String mWatchfocus;

        public String getActor() {
            return mActor;
        }

        public int getChargetype() {
            return mChargetype;
        }

        public long getCpid() {
            return mCpid;
        }

        public String getDetailposter() {
            return mDetailposter;
        }

        public String getDirector() {
            return mDirector;
        }

        public long getDuration() {
            return mDuration;
        }

        public int getEpisodes() {
            return mEpisodes;
        }

        public String getExtposter() {
            return mExtposter;
        }

        public String getListposter() {
            return mListposter;
        }

        public long getMid() {
            return mMid;
        }

        public String getMoviename() {
            return mMoviename;
        }

        public int getMovietype() {
            return mMovietype;
        }

        public String getPeriod() {
            return mPeriod;
        }

        public long getPreviewtime() {
            return mPreviewtime;
        }

        public Object getResolution() {
            return mResolution;
        }

        public String getWatchfocus() {
            return mWatchfocus;
        }

        public void setActor(String actor) {
            this.mActor = actor;
        }

        public void setChargetype(int chargetype) {
            this.mChargetype = chargetype;
        }

        public void setCpid(long cpid) {
            this.mCpid = cpid;
        }

        public void setDetailposter(String detailposter) {
            this.mDetailposter = detailposter;
        }

        public void setDirector(String director) {
            this.mDirector = director;
        }

        public void setDuration(long duration) {
            this.mDuration = duration;
        }

        public void setEpisodes(int episodes) {
            this.mEpisodes = episodes;
        }

        public void setExtposter(String extposter) {
            this.mExtposter = extposter;
        }

        public void setListposter(String listposter) {
            this.mListposter = listposter;
        }

        public void setMid(long mid) {
            this.mMid = mid;
        }

        public void setMoviename(String moviename) {
            this.mMoviename = moviename;
        }

        public void setMovietype(int movietype) {
            this.mMovietype = movietype;
        }

        public void setPeriod(String period) {
            this.mPeriod = period;
        }

        public void setPreviewtime(long previewtime) {
            this.mPreviewtime = previewtime;
        }

        public void setResolution(Object resolution) {
            this.mResolution = resolution;
        }

        public void setWatchfocus(String watchfocus) {
            this.mWatchfocus = watchfocus;
        }

    }

}
// End of file EposideResponse.java
