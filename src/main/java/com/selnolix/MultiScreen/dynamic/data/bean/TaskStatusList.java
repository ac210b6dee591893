package com.selnolix.MultiScreen.dynamic.data.bean;

import unnamed.ut0;

public class TaskStatusList {
    /**
     * Both fields are Long and may be null; unboxing an unset one throws NullPointerException.
     */
    @ut0("status")
    private Long mStatus;

    @ut0("taskId")
    private Long mTaskId;

    public Long getStatus() { return mStatus; }

    public Long getTaskId() { return mTaskId; }

    public void setStatus(Long status) { mStatus = status; }

    public void setTaskId(Long taskId) { mTaskId = taskId; }
}
