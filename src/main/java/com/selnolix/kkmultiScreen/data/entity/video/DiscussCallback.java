/*
 * Lets a discussion view expand or collapse reply pages, post comments and replies, praise a
 * comment, and read the current video id.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public interface DiscussCallback{
    void addMoreReply(int commentID, int replaced, int pageIndex);
    void cancelMoreReply(int commentID, int replaced, int pageIndex);
    String getVideoID();
    void addLevelBDiscuss(int entityUserId, String name, String content);
    void addDiscuss();
    void addDiscussPraise(int commentId);
}
