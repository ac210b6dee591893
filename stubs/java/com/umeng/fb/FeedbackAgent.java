package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

/**
 * Stand-in for the Umeng feedback SDK (not served by a registry): one conversation and the user
 * info are kept in this process; nothing is sent to a feedback server.
 */
public class FeedbackAgent {

    private static final Conversation conversation = new Conversation();
    private static UserInfo userInfo;
    private static long userInfoLastUpdateAt;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return conversation;
    }

    public void sync() {
        conversation.sync(null);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
        userInfoLastUpdateAt = System.currentTimeMillis();
    }

    public long getUserInfoLastUpdateAt() {
        return userInfoLastUpdateAt;
    }
}
