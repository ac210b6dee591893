package com.selnolix.multiscreen.video.entity;

import java.util.List;

import unnamed.ut0;

/**
 * Paged list of Movie entries. All paging and status fields are primitive ints, so they read 0
 * when unset.
 */
public class EposideResponse {

    @ut0("message")
    private String mMessage;
    /**
     * Null until set, so check getMovielist for null before iterating.
     */
    @ut0("movielist")
    private List<Movie> mMovielist = null;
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
     * Static nested class, so a Movie can be created without an EposideResponse instance.
     */
    public static class Movie {

        @ut0("actor")
        private String mActor;
        @ut0("chargetype")
        private int mChargetype;
        @ut0("cpid")
        private long mCpid;
        @ut0("detailposter")
        private String mDetailposter;
        @ut0("director")
        private String mDirector;
        /**
         * duration and previewtime are longs here, while PlayAuthResponse.Data keeps previewtime
         * as a String. Values passed between the two need converting.
         */
        @ut0("duration")
        private long mDuration;
        @ut0("episodes")
        private int mEpisodes;
        @ut0("extposter")
        private String mExtposter;
        @ut0("listposter")
        private String mListposter;
        @ut0("mid")
        private long mMid;
        @ut0("moviename")
        private String mMoviename;
        @ut0("movietype")
        private int mMovietype;
        @ut0("period")
        private String mPeriod;
        @ut0("previewtime")
        private long mPreviewtime;
        /**
         * Typed as Object, so getResolution carries no compile-time shape. Callers must check the
         * runtime type before casting.
         */
        @ut0("resolution")
        private Object mResolution;
        @ut0("watchfocus")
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
