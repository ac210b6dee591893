/*
 * Models a refresh response as a ret block and a data block. The ret block holds a String code and
 * message. The data block holds event, poster content and task status lists, an update flag and a
 * refresh time. DataBean adds isUpdated, which turns the numeric flag into a boolean. The outer
 * data and ret fields have no @SerializedName, so Gson maps them under the keys data and ret.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TabRefreshReturn
{
    private DataBean data;
    private RetBean ret;

    public DataBean getData()
    {
        return data;
    }

    public RetBean getRet()
    {
        return ret;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setRet(RetBean ret)
    {
        this.ret = ret;
    }

    public static class DataBean
    {
        @SerializedName("eventList")
        private List<Event> mEventList;
        /**
         * Boxed Long that stays null when the key is absent, a case isUpdated does not guard
         * against.
         */
        @SerializedName("isUpdated")
        private Long mIsUpdated;
        @SerializedName("posterContentList")
        private List<PosterContentList> mPosterContentList;
        /**
         * Boxed Long, null when the key is missing.
         */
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

        /**
         * Unboxes mIsUpdated for the comparison, so it throws NullPointerException when the flag
         * is absent; only 1 gives true, so 0 or 2 both give false.
         */
        public boolean isUpdated()
        {
            if (mIsUpdated == 1L) {
                return true;
            }
            return false;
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

    public static class RetBean
    {
        /**
         * A String code, unlike the int code in TabComponent and TabFreshDate, so checks compare
         * text.
         */
        private String retCode;
        private String retMsg;

        public String getRetCode()
        {
            return retCode;
        }

        public String getRetMsg()
        {
            return retMsg;
        }

        public void setRetCode(String retCode)
        {
            this.retCode = retCode;
        }

        public void setRetMsg(String retMsg)
        {
            this.retMsg = retMsg;
        }
    }
}
