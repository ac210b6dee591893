/*
 * Holds a tab data result: event, poster content and task status lists plus an update flag and a
 * refresh time. It uses the same keys and types as TabRefreshReturn.DataBean but lacks that
 * class's isUpdated helper. Each field is bound to its JSON key by @SerializedName.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TabDataReturn
{
    @SerializedName("eventList")
    private List<Event> mEventList;
    /**
     * Boxed Long, so an absent key leaves null; unboxing it then throws NullPointerException.
     */
    @SerializedName("isUpdated")
    private Long mIsUpdated;
    /**
     * Null when missing; the getter returns the stored list itself, not a copy.
     */
    @SerializedName("posterContentList")
    private List<PosterContentList> mPosterContentList;
    @SerializedName("refreshTime")
    private Long mRefreshTime;
    @SerializedName("taskStatusList")
    private List<TaskStatusList> mTaskStatusList;

    public List<Event> getEventList()
    {
        return mEventList;
    }

    public Long getIsUpdated()
    {
        return mIsUpdated;
    }

    public List<PosterContentList> getPosterContentList()
    {
        return mPosterContentList;
    }

    public Long getRefreshTime()
    {
        return mRefreshTime;
    }

    public List<TaskStatusList> getTaskStatusList()
    {
        return mTaskStatusList;
    }

    public void setEventList(List<Event> eventList)
    {
        mEventList = eventList;
    }

    public void setIsUpdated(Long isUpdated)
    {
        mIsUpdated = isUpdated;
    }

    public void setPosterContentList(List<PosterContentList> posterContentList)
    {
        mPosterContentList = posterContentList;
    }

    public void setRefreshTime(Long refreshTime)
    {
        mRefreshTime = refreshTime;
    }

    public void setTaskStatusList(List<TaskStatusList> taskStatusList)
    {
        mTaskStatusList = taskStatusList;
    }
}
