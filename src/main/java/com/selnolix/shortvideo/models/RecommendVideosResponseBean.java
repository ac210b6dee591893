/*
 * Holds the recommended-videos response as Gson reads it: a code and msg alongside data, whose
 * videoInfoList carries the VideoInfo items. toString at both levels returns the JSON form built
 * by a new Gson.
 */
package com.selnolix.shortvideo.models;

import com.google.gson.Gson;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class RecommendVideosResponseBean
{
    @Metadata
    public final class VideoInfoList
    {
        private List<VideoInfo> videoInfoList;

        public final List<VideoInfo> getVideoInfoList()
        {
            return this.videoInfoList;
        }

        public final void setVideoInfoList(List<VideoInfo> videoInfoList)
        {
            this.videoInfoList = videoInfoList;
        }

        @Override
        public String toString()
        {
            return (new Gson()).toJson(this);
        }
    }

    /**
     * Stays null when the response has no data key.
     */
    private VideoInfoList data;
    /**
     * code and msg are boxed, so they stay null when the response lacks those keys.
     */
    private Integer code;
    private String msg;

    @Override
    public String toString()
    {
        return (new Gson()).toJson(this);
    }

    public final Integer getCode()
    {
        return code;
    }

    public final VideoInfoList getData()
    {
        return data;
    }

    public final String getMsg()
    {
        return msg;
    }

    public final void setCode(Integer code)
    {
        this.code = code;
    }

    public final void setData(VideoInfoList data)
    {
        this.data = data;
    }

    public final void setMsg(String msg)
    {
        this.msg = msg;
    }
}
