/*
 * Callbacks by which comment rows ask for more replies, post a reply, like an entry or add a
 * comment, and read the video id.
 */
package com.selnolix.MultiScreen.data.entity.video;

public interface DiscussCallback {

    public void addMoreReply(int pos, int movie_id, int current_num);//回复
    public void addLevelBDiscuss(int pos, String discussId, String content);//具体回复
    public void cancelMoreReply(int pos, int i, int j);
    public void addDiscussPraise(int pos);//点赞
    public void addDiscuss();//发表评论

    public String getVideoID();
}
