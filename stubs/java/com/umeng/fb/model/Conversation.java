package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Umeng feedback SDK's conversation: the replies added in this process. */
public class Conversation {

    public interface SyncListener {
        void onSendUserReply(List<Reply> replyList);

        void onReceiveDevReply(List<DevReply> replyList);
    }

    private final List<Reply> replies = new ArrayList<Reply>();

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    /** No server answers: the user's replies count as sent, and no developer reply arrives. */
    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onSendUserReply(replies);
        }
    }
}
