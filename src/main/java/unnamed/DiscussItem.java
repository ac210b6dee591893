package unnamed;

/**
 * A new reply to one of the user's comments: who wrote it (userid, nickname), what (content), on
 * which video (videoid, video_name) and in answer to which comment (f_commentid, f_content).
 */
public class DiscussItem {
    private String userid;
    private String nickname;
    private String content;
    private String videoid;
    private String video_name;
    private int f_commentid;
    private String f_content;

    /** Takes one field of the service's answer by its tag. */
    void set(String tag, String value) {
        switch (tag) {
            case "userid": userid = value; break;
            case "nickname": nickname = value; break;
            case "content": content = value; break;
            case "videoid": videoid = value; break;
            case "video_name": video_name = value; break;
            case "f_commentid": f_commentid = Integer.parseInt(value.trim()); break;
            case "f_content": f_content = value; break;
            default: break;
        }
    }

    public String getUserid() { return userid; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public String getVideoid() { return videoid; }
    public String getVideo_name() { return video_name; }
    public int getF_commentid() { return f_commentid; }
    public String getF_content() { return f_content; }
}
