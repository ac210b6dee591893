package com.tencent.android.tpush;

/** Stand-in for Tencent XG push: a tapped notification (its action, target page and custom JSON). */
public class XGPushClickedResult {
    private long actionType;
    private String activityName;
    private String customContent;

    public XGPushClickedResult(long actionType, String activityName, String customContent) {
        this.actionType = actionType;
        this.activityName = activityName;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCustomContent() {
        return customContent;
    }
}
