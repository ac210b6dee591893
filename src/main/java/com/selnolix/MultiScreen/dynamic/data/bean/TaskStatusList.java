/*
 * Pairs one task id with its status, both boxed Long read by Gson, so either is null when its key
 * is missing.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import com.google.gson.annotations.SerializedName;

public class TaskStatusList {
    @SerializedName("status")
    private Long mStatus;

    @SerializedName("taskId")
    private Long mTaskId;

    public Long getStatus() { return mStatus; }

    public Long getTaskId() { return mTaskId; }

    public void setStatus(Long status) { mStatus = status; }

    public void setTaskId(Long taskId) { mTaskId = taskId; }
}
