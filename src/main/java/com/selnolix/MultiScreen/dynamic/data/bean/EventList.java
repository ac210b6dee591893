/*
 * Holds an event's id, index name, start time and parameter list from JSON, under the same keys as
 * Event but without isSelfProcess.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventList {

    /**
     * Boxed Long ids and times stay null until set, so getEventId and getStartTime can return
     * null.
     */
    @SerializedName("eventId")
    private Long mEventId;

    @SerializedName("indexName")
    private String mIndexName;

    @SerializedName("startTime")
    private Long mStartTime;

    /**
     * The parameter list is null, not empty, until it is set.
     */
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

    public void setStartTime(Long startTime) {
        mStartTime = startTime;
    }
}
