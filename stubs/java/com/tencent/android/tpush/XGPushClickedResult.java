package com.tencent.android.tpush;

/** Stand-in for XG push's clicked notification: how it was acted on (0: clicked) and its custom content. */
public class XGPushClickedResult {
    private final long actionType;
    private final String activityName;
    private final String customContent;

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
