package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's notification message: task id, title and content. */
public class GTNotificationMessage {
    private final String taskId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String taskId, String title, String content) {
        this.taskId = taskId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{taskId=" + taskId + ", title=" + title + ", content=" + content + "}";
    }
}
