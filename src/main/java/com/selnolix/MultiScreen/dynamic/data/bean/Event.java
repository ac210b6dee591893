/*
 * Holds one event read from JSON: its id, index name, a self-process marker, start time and
 * parameter list, under the keys given in the SerializedName annotations.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Event {

    @SerializedName("eventId")
    private Long mEventId;

    @SerializedName("indexName")
    private String mIndexName;

    /**
     * The one field EventList lacks; like the other numbers it is a boxed Long, so its getter
     * returns null until set, and unboxing it unchecked throws NullPointerException.
     */
    @SerializedName("isSelfProcess")
    private Long mIsSelfProcess;

    @SerializedName("startTime")
    private Long mStartTime;

    @SerializedName("eventParameterList")
    private List<EventParameterList> mEventParameterList;

    public Long getEventId() {
        return mEventId;
    }

    public List<EventParameterList> getEventParameterList() {
        return mEventParameterList;
    }

    public String getIndexName() {
        return mIndexName;
    }

    public Long getIsSelfProcess() {
        return mIsSelfProcess;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public void setEventId(Long eventId) {
        mEventId = eventId;
    }

    public void setEventParameterList(List<EventParameterList> eventParameterList) {
        mEventParameterList = eventParameterList;
    }

    public void setIndexName(String indexName) {
        mIndexName = indexName;
    }

    public void setIsSelfProcess(Long isSelfProcess) {
        mIsSelfProcess = isSelfProcess;
    }

    public void setStartTime(Long startTime) {
        mStartTime = startTime;
    }
}
