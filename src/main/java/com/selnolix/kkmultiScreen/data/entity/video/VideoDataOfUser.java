/*
 * Holds one video record tied to a user: identity, source and poster details, watch progress and
 * cast text, as public fields with pass-through accessors. Progress values such as the watched
 * time, total length and seek point are kept as text and start at "0", so a fresh record reads as
 * no progress rather than null. Only the name getter rewrites its field, filling in a fallback on
 * first read. Every other getter returns exactly what was stored.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoDataOfUser {
    /**
     * The accessors of the m-prefixed fields keep the prefix in their names, for example
     * getmId_video and setmId_video.
     */
    public String mId_video;
    public String mName_video;
    public String mId_source;
    public String mType_video;
    public String mPoster_vertical;
    public String mSource;
    public String mUrl_source;
    public String mId_type;
    public String mFormat;
    public String mData_watch;
    /**
     * Starts at "0", like current_length and current_seek below. A setter can still store null or
     * non-numeric text, so code that parses these values must handle both.
     */
    public String mWatched_time = "0";
    public boolean native_data = false;
    public int current_position = 0;
    public String current_site;//当前播放站点
    public String current_length = "0";//当前视频的总时长
    public String current_seek = "0";//当前视频的播放进度
    public String current_title;//当前视频的播放集数或者期数
    public String currentEpisodeUrl;
    public String actor;
    public String director;
    public String description;
    /**
     * videoCount and videoLastCount are plain ints that default to 0, while videoLasted is text
     * that starts empty; nothing in this class ties the three together.
     */
    public int videoCount;
    public int videoLastCount;
    public String videoLasted = "";

    public String getmId_video() {
        return mId_video;
    }

    public void setmId_video(String mId_video) {
        this.mId_video = mId_video;
    }

    /**
     * Replaces a null name with the fixed text "no data" and stores it, so after the first read
     * the field is no longer null. An empty string is kept as is. Passing null to setmName_video
     * brings the fallback back on the next read.
     */
    public String getmName_video() {
        if (mName_video == null) {
            mName_video = "no data";
        }
        return mName_video;
    }

    public void setmName_video(String mName_video) {
        this.mName_video = mName_video;
    }

    public String getmId_source() {
        return mId_source;
    }

    public void setmId_source(String mId_source) {
        this.mId_source = mId_source;
    }

    public String getmType_video() {
        return mType_video;
    }

    public void setmType_video(String mType_video) {
        this.mType_video = mType_video;
    }

    public String getmPoster_vertical() {
        return mPoster_vertical;
    }

    public void setmPoster_vertical(String mPoster_vertical) {
        this.mPoster_vertical = mPoster_vertical;
    }

    public String getmSource() {
        return mSource;
    }

    public void setmSource(String mSource) {
        this.mSource = mSource;
    }

    public String getmUrl_source() {
        return mUrl_source;
    }

    public void setmUrl_source(String mUrl_source) {
        this.mUrl_source = mUrl_source;
    }

    public String getmId_type() {
        return mId_type;
    }

    public void setmId_type(String mId_type) {
        this.mId_type = mId_type;
    }

    public String getmFormat() {
        return mFormat;
    }

    public void setmFormat(String mFormat) {
        this.mFormat = mFormat;
    }

    public String getmData_watch() {
        return mData_watch;
    }

    public void setmData_watch(String mData_watch) {
        this.mData_watch = mData_watch;
    }

    public String getmWatched_time() {
        return mWatched_time;
    }

    public void setmWatched_time(String mWatched_time) {
        this.mWatched_time = mWatched_time;
    }

    public boolean isNative_data() {
        return native_data;
    }

    public void setNative_data(boolean native_data) {
        this.native_data = native_data;
    }

    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    public String getCurrent_site() {
        return current_site;
    }

    public void setCurrent_site(String current_site) {
        this.current_site = current_site;
    }

    /**
     * Returns the stored text unchanged, so after setCurrent_length(null) this yields null, not
     * "0".
     */
    public String getCurrent_length() {
        return current_length;
    }

    public void setCurrent_length(String current_length) {
        this.current_length = current_length;
    }

    public String getCurrent_title() {
        return current_title;
    }

    public void setCurrent_title(String current_title) {
        this.current_title = current_title;
    }

    public String getCurrent_seek() {
        return current_seek;
    }

    public void setCurrent_seek(String current_seek) {
        this.current_seek = current_seek;
    }

    public String getCurrentEpisodeUrl() {
        return currentEpisodeUrl;
    }

    public void setCurrentEpisodeUrl(String currentEpisodeUrl) {
        this.currentEpisodeUrl = currentEpisodeUrl;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoLastCount() {
        return videoLastCount;
    }

    public void setVideoLastCount(int videoLastCount) {
        this.videoLastCount = videoLastCount;
    }

    public String getVideoLasted() {
        return videoLasted;
    }

    public void setVideoLasted(String videoLasted) {
        this.videoLasted = videoLasted;
    }
}
