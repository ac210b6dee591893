package com.umeng.fb.model;

import java.util.Date;

/** Stand-in for the Umeng feedback SDK's reply: its text and time. */
public class Reply {

    private final String content;
    private final Date datetime = new Date();

    public Reply(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }
}
