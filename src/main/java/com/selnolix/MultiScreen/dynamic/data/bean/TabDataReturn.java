package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import unnamed.ut0;

/**
 * Same keys and types as TabRefreshReturn.DataBean. isUpdated and refreshTime are boxed Longs, so
 * a missing value stays null instead of becoming 0, and unboxing it then throws
 * NullPointerException.
 */
public class TabDataReturn
{
    @ut0("eventList")
    private List<Event> mEventList;
    @ut0("isUpdated")
    private Long mIsUpdated;
    @ut0("posterContentList")
    private List<PosterContentList> mPosterContentList;
    @ut0("refreshTime")
    private Long mRefreshTime;
    @ut0("taskStatusList")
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
