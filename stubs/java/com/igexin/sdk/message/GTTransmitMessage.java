package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's pass-through message: a task id and its payload bytes. */
public class GTTransmitMessage {
    private final String taskId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, byte[] payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "GTTransmitMessage{taskId=" + taskId + ", payload=" + (payload == null ? null : new String(payload)) + "}";
    }
}
