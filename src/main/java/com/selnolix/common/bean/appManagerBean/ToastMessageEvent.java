package com.selnolix.common.bean.appManagerBean;

/** A toast for the app manager's screens: its text and its Toast duration. */
public class ToastMessageEvent {
    public final String message;
    public final int duration;

    public ToastMessageEvent(String message, int duration) {
        this.message = message;
        this.duration = duration;
    }
}
