package com.mirono.konkasdk.model.base;

/**
 * Common head of every reply of the video service: {'status':0, 'message':'', 'time':12346578}.
 */
public class BaseInfo {
    private int status;
    private String message;
    private long time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
