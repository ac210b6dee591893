/*
 * Callback for posting, replying, praising, loading or cancelling more replies, plus an int video
 * id getter.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public interface DiscussCallback {
    void addDiscuss();
    void addLevelBDiscuss(int discussid,String userid, String content);
    void addDiscussPraise(int discussid);
    void addMoreReply(int discussId,int lastId,int position);
    void cancelMoreReply(int discussId, int lastId, int position);
    int  getVideoID();
}
