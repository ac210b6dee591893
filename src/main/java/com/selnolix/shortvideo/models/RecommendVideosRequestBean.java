/*
 * Holds the body of a recommended-videos request: uid and deviceId, paging values, epgId and
 * columnId, and the viewer's watch history. toString returns its Gson JSON form. No field carries
 * a SerializedName annotation, so Gson uses the Java field names as JSON keys. Callers fill the
 * bean through its setters before it is serialized.
 */
package com.selnolix.shortvideo.models;

import com.google.gson.Gson;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class RecommendVideosRequestBean
{
    /**
     * One watch-history entry per video, sent inside videoHistoryList. Its Float and Integer
     * fields stay null until they are set.
     */
    @Metadata
    public static final class VideoHistoryBean
    {
        // 该History bean 对应的 视频 id
        private String videoId;
        // 播放进度的百分比
        private Float progressPercent;
        private Integer duration;
        private Integer favoriteType;

        @Override
        public String toString()
        {
            // Builds a new Gson on each call. By default Gson leaves null fields out of the JSON.
            return new Gson().toJson(this);
        }

        public final String getVideoId()
        {
            return videoId;
        }

        public final Float getProgressPercent()
        {
            return progressPercent;
        }

        public final Integer getDuration()
        {
            return duration;
        }

        public final Integer getFavoriteType()
        {
            return favoriteType;
        }

        public final void setVideoId(String videoId)
        {
            this.videoId = videoId;
        }

        public final void setProgressPercent(Float progressPercent)
        {
            this.progressPercent = progressPercent;
        }

        public final void setDuration(Integer duration)
        {
            this.duration = duration;
        }

        public final void setFavoriteType(Integer favoriteType)
        {
            this.favoriteType = favoriteType;
        }
    }


    /**
     * Null until setVideoHistoryList is called. The getter returns the list as it was stored.
     */
    private List<VideoHistoryBean> videoHistoryList;
    private String uid;
    // 手机唯一标识
    private String deviceId;
    /**
     * pageSize and pageNum are primitives, so they default to 0 and always appear in the JSON,
     * even when they were never set.
     */
    private int pageSize;
    private int pageNum;
    private String epgId;
    /**
     * columnId is boxed, so it is left out of the JSON while it is null.
     */
    private Integer columnId;

    @Override
    public String toString()
    {
        return new Gson().toJson(this);
    }

    public final Integer getColumnId()
    {
        return columnId;
    }

    public final String getDeviceId()
    {
        return deviceId;
    }

    public final String getEpgId()
    {
        return epgId;
    }

    public final List<VideoHistoryBean> getVideoHistoryList()
    {
        return videoHistoryList;
    }

    public final int getPageNum()
    {
        return pageNum;
    }

    public final int getPageSize()
    {
        return pageSize;
    }

    public final String getUid()
    {
        return uid;
    }

    public final void setColumnId(Integer columnId)
    {
        this.columnId = columnId;
    }

    public final void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public final void setEpgId(String epgId)
    {
        this.epgId = epgId;
    }

    public final void setVideoHistoryList(List<VideoHistoryBean> videoHistoryList)
    {
        this.videoHistoryList = videoHistoryList;
    }

    public final void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public final void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public final void setUid(String uid)
    {
        this.uid = uid;
    }
}
