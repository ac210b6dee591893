/*
 * Models a code, message and data envelope whose data holds one tab id and its fresh-date value,
 * read through plain getters.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class TabFreshDate
{
    @SerializedName("code")
    private int mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;

    public int getCode()
    {
        return this.mCode;
    }

    public Data getData()
    {
        return this.mData;
    }

    public String getMsg()
    {
        return this.mMsg;
    }

    public void setCode(int code)
    {
        this.mCode = code;
    }

    public void setData(Data data)
    {
        this.mData = data;
    }

    public void setMsg(String msg)
    {
        this.mMsg = msg;
    }

    /**
     * Non-static inner class, so creating it with new needs an enclosing TabFreshDate instance.
     */
    public class Data
    {
        @SerializedName("tabFreshDate")
        private long mTabFreshDate;
        /**
         * A long here, while TabHead stores tabId as an int, so comparing the two needs a widening
         * or a cast.
         */
        @SerializedName("tabId")
        private long mTabId;

        public long getTabFreshDate()
        {
            return this.mTabFreshDate;
        }

        public long getTabId()
        {
            return this.mTabId;
        }

        public void setTabFreshDate(long tabFreshDate)
        {
            this.mTabFreshDate = tabFreshDate;
        }

        public void setTabId(long tabId)
        {
            this.mTabId = tabId;
        }
    }
}
