/*
 * Gson target for a status reply: an int status plus the list under "eventList", each element
 * parsed into an EventList bean.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TaskStatus {

    @SerializedName("eventList")
    private List<EventList> mEventList;

    @SerializedName("status")
    private int mStatus;

    public List<EventList> getEventList() { return mEventList; }

    public int getStatus() { return mStatus; }

    public void setEventList(List<EventList> eventList) { mEventList = eventList; }

    public void setStatus(int status) { mStatus = status; }
}
