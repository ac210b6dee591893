/*
 * Represents one top-level comment: its text, id, author Person, time string, praise state and
 * count, a top flag, a replaced value, a count of second-level comments and the related video. An
 * instance is built either empty or through the seven-argument constructor and is then adjusted
 * through setters. DiscussLevelB extends this class, so any field added here also appears on
 * replies.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;

public class DiscussLevelA {

    public String comment;
    public int commentID;
    public VideoDataOfUser video;
    public boolean isPraise;
    public int praiseCount;
    /**
     * set_top and replaced are plain ints with no range check. DiscussCallback passes a replaced
     * value alongside the comment id when it pages replies.
     */
    public int set_top;
    public int replaced;
    public String time;
    /**
     * The explicit null is the same as the default. The no-argument constructor leaves person
     * unset, so callers must check for null before reading the author.
     */
    public Person person = null;
    public int secondcommentcount;

    public String getComment() {
        return comment;
    }

    public int getCommentID() {
        return commentID;
    }

    public VideoDataOfUser getVideo() {
        return video;
    }

    public Person getPerson() {
        return person;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public String getTime() {
        return time;
    }

    public int getSet_top() {
        return set_top;
    }

    public int getSecondcommentcount() {
        return secondcommentcount;
    }

    public int getReplaced() {
        return replaced;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentID(int commentID) {
        this.commentID = commentID;
    }

    public void setVideo(VideoDataOfUser video) {
        this.video = video;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setSet_top(int set_top) {
        this.set_top = set_top;
    }

    public void setReplaced(int replaced) {
        this.replaced = replaced;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSecondcommentcount(int secondcommentcount) {
        this.secondcommentcount = secondcommentcount;
    }

    /**
     * Fills seven fields in the order given. video, set_top and replaced are not parameters, so
     * they stay null, 0 and 0. For example, new DiscussLevelA(p, t, c, 3, true, 42, 5) yields
     * set_top 0 and video null.
     */
    public DiscussLevelA(Person person, String time, String comment, int praiseCount, boolean isPraise,
                         int commentID, int secondcommentcount) {
        this.person = person;
        this.time = time;
        this.comment = comment;
        this.praiseCount = praiseCount;
        this.isPraise = isPraise;
        this.commentID = commentID;
        this.secondcommentcount = secondcommentcount;
    }

    /**
     * DiscussLevelB declares no constructor, so its implicit constructor calls this one. Removing
     * it would stop DiscussLevelB from compiling.
     */
    public DiscussLevelA(){
    }

}
