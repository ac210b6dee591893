/*
 * Plain data holder for one new-comment reminder, with a getter and setter per field and no logic.
 * The fields cover the reminder id, a user (userid, nickname, user_photo), an s_ comment with id,
 * content and date, an f_ comment with id and content, and a video id and name. Strings start null
 * and ints start at 0.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class NewDiscussTips {
    /**
     * Int id of this reminder, separate from the two comment ids below.
     */
    private int remindid;

    private String userid;
    private String nickname;
    private String user_photo;
    private int s_commentid;
    private String s_content;
    /**
     * Kept as a raw String; nothing here parses or checks its format.
     */
    private String s_commt_date;
    private int f_commentid;
    private String f_content;

    private int videoid;
    private String video_name;

    public int getRemindid() {
        return remindid;
    }

    public void setRemindid(int remindid) {
        this.remindid = remindid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public int getS_commentid() {
        return s_commentid;
    }

    public void setS_commentid(int s_commentid) {
        this.s_commentid = s_commentid;
    }

    public String getS_content() {
        return s_content;
    }

    public void setS_content(String s_content) {
        this.s_content = s_content;
    }

    public String getS_commt_date() {
        return s_commt_date;
    }

    public void setS_commt_date(String s_commt_date) {
        this.s_commt_date = s_commt_date;
    }

    public int getF_commentid() {
        return f_commentid;
    }

    public void setF_commentid(int f_commentid) {
        this.f_commentid = f_commentid;
    }

    public String getF_content() {
        return f_content;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
