/*
 * Models the JSON reply to a play-info request as Gson reads it. Each @SerializedName key fills
 * the matching m-prefixed field, and the nested Movie object carries the title's details. Every
 * field is a reference type, so a key missing from the JSON leaves its getter returning null
 * rather than zero. The class does no checking or conversion of its own; getters and setters only
 * read and write the fields.
 */
package com.selnolix.multiscreen.video.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 获取播放信息返回的json实体
 */
public class PlayInfoResponse {
    @SerializedName("message")
    private String mMessage;    //返回的消息
    /**
     * Null when the reply has no movie object, so callers need a null check on getMovie before
     * reading any of its fields.
     */
    @SerializedName("movie")
    private Movie mMovie; //影片信息
    /**
     * Boxed Long, so a reply without a status key yields null, and unboxing that into a long
     * throws NullPointerException.
     */
    @SerializedName("status")
    private Long mStatus;
    /**
     * Kept as the text received; nothing here parses it as a date or time.
     */
    @SerializedName("time")
    private String mTime;

    public String getMessage() {
        return mMessage;
    }

    public Movie getMovie() {
        return mMovie;
    }

    public Long getStatus() {
        return mStatus;
    }

    public String getTime() {
        return mTime;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setMovie(Movie movie) {
        mMovie = movie;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Declared static so that Gson can build it while reading the movie object; a non-static inner
     * class would need an enclosing instance.
     */
    public static class Movie {
        @SerializedName("actor")
        private String mActor;  //演员
        @SerializedName("authparam")
        private String mAuthparam;  //鉴权参数
        @SerializedName("bootparam")
        private String mBootparam;
        /**
         * The numeric fields of Movie are boxed Longs, so each is null when its key is missing;
         * the code gives no meaning to any particular value.
         */
        @SerializedName("chargetype")
        private Long mChargetype;   //收费类型
        @SerializedName("cpid")
        private Long mCpid;
        @SerializedName("director")
        private String mDirector;   //导演
        @SerializedName("duration")
        private Long mDuration; //影片时长
        @SerializedName("episodes")
        private Long mEpisodes; //影片集数
        @SerializedName("fid")
        private String mFid;    //影片id
        @SerializedName("mid")
        private Long mMid;
        @SerializedName("moviename")
        private String mMoviename;  //影片名称
        @SerializedName("movietype")
        private Long mMovietype;    //影片类型
        @SerializedName("period")
        private String mPeriod;
        @SerializedName("playtype")
        private Long mPlaytype;
        @SerializedName("previewtime")
        private Long mPreviewtime;
        @SerializedName("properties")
        private String mProperties;
        /**
         * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a map,
         * a list, a string or a number, and callers must check the runtime type before casting.
         */
        @SerializedName("resolution")
        private Object mResolution;
        @SerializedName("thirdfid")
        private String mThirdfid;
        @SerializedName("watchfocus")
        private String mWatchfocus;

        public String getActor() {
            return mActor;
        }

        public String getAuthparam() {
            return mAuthparam;
        }

        public String getBootparam() {
            return mBootparam;
        }

        public Long getChargetype() {
            return mChargetype;
        }

        public Long getCpid() {
            return mCpid;
        }

        public String getDirector() {
            return mDirector;
        }

        public Long getDuration() {
            return mDuration;
        }

        public Long getEpisodes() {
            return mEpisodes;
        }

        public String getFid() {
            return mFid;
        }

        public Long getMid() {
            return mMid;
        }

        public String getMoviename() {
            return mMoviename;
        }

        public Long getMovietype() {
            return mMovietype;
        }

        public String getPeriod() {
            return mPeriod;
        }

        public Long getPlaytype() {
            return mPlaytype;
        }

        public Long getPreviewtime() {
            return mPreviewtime;
        }

        public String getProperties() {
            return mProperties;
        }

        /**
         * Returns the raw deserialized value; with Gson's default handling, a JSON number here
         * arrives as a Double and not a Long, unlike the other numeric fields.
         */
        public Object getResolution() {
            return mResolution;
        }

        public String getThirdfid() {
            return mThirdfid;
        }

        public String getWatchfocus() {
            return mWatchfocus;
        }

        public void setActor(String actor) {
            mActor = actor;
        }

        public void setAuthparam(String authparam) {
            mAuthparam = authparam;
        }

        public void setBootparam(String bootparam) {
            mBootparam = bootparam;
        }

        public void setChargetype(Long chargetype) {
            mChargetype = chargetype;
        }

        public void setCpid(Long cpid) {
            mCpid = cpid;
        }

        public void setDirector(String director) {
            mDirector = director;
        }

        public void setDuration(Long duration) {
            mDuration = duration;
        }

        public void setEpisodes(Long episodes) {
            mEpisodes = episodes;
        }

        public void setFid(String fid) {
            mFid = fid;
        }

        public void setMid(Long mid) {
            mMid = mid;
        }

        public void setMoviename(String moviename) {
            mMoviename = moviename;
        }

        public void setMovietype(Long movietype) {
            mMovietype = movietype;
        }

        public void setPeriod(String period) {
            mPeriod = period;
        }

        public void setPlaytype(Long playtype) {
            mPlaytype = playtype;
        }

        public void setPreviewtime(Long previewtime) {
            mPreviewtime = previewtime;
        }

        public void setProperties(String properties) {
            mProperties = properties;
        }

        public void setResolution(Object resolution) {
            mResolution = resolution;
        }

        public void setThirdfid(String thirdfid) {
            mThirdfid = thirdfid;
        }

        public void setWatchfocus(String watchfocus) {
            mWatchfocus = watchfocus;
        }
    }
}
