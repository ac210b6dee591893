// Replacement backend: the legacy micro-video service, answering in the XML shape the
// microEyeshot parsers read (<result><cmd/><successful/><data>...</data></result>): the hot-video feed,
// hot people, the home page's carousel, a video's description (JSON, "var yyitem=") and details (whether the user
// stored it, in OnlineVideoAndMeEndpoints' favourites), storing it there, its comments, posted comments, and a
// user's profile (getuserinfo, as uploaduserinfo kept it).
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MicroVideoEndpoints implements BackendServer.Endpoints {
    /** The hot videos the server holds: numid, name, heat rate, starring, director. */
    private static final Object[][] HOT_VIDEOS = {
            {101, "Harbour at dawn", 88, "Lin Xia", "Wu Bo"},
            {102, "Mountain rain", 75, "Chen Yu", "Zhao Min"},
    };

    /**
     * Every video the service holds: numid, name, heat rate, starring, director and, for a video a user posted, the
     * user's id. The hot feed's (HOT_VIDEOS), the users' videos (ModelVideoEndpoints' discovery lists those of the
     * users one follows) and the more-hot lists' (ModelVideoEndpoints' moreHotVideo): type 1, the most watched,
     * 1001..1020 ("热播N"), and type 2, the others, 2001..2020 ("推荐N").
     */
    static final List<Object[]> VIDEOS = new ArrayList<>(List.of(HOT_VIDEOS));

    static {
        VIDEOS.add(new Object[]{301, "远山", 60, "", "", "u101"});
        VIDEOS.add(new Object[]{302, "灯塔", 55, "", "", "u201"});
        VIDEOS.add(new Object[]{303, "归途", 50, "", "", "u202"});
        for (int type = 1; type <= 2; type++) {
            for (int n = 1; n <= 20; n++) {
                VIDEOS.add(new Object[]{type * 1000 + n, (type == 1 ? "热播" : "推荐") + n, 100 - n, "", ""});
            }
        }
    }

    /** The videos the home page's carousel features (numids of VIDEOS), each with its wide poster. */
    private static final int[] HOME_POSTERS = {102, 1001};

    /** The users the service shows as hot (of LegacySocialEndpoints' users): userid, activity. */
    private static final String[][] HOT_USERS = {
            {"u7", "40"},
            {"u8", "31"},
    };

    /** A posted comment: who wrote it on which video, and the reply it answers (0 for a first-level comment). */
    public static final class Comment {
        public final int id;
        public final int videoid;
        public final String userid;
        public final String content;
        public final int replyTo;

        Comment(int id, int videoid, String userid, String content, int replyTo) {
            this.id = id;
            this.videoid = videoid;
            this.userid = userid;
            this.content = content;
            this.replyTo = replyTo;
        }
    }

    /** Every comment posted, oldest first. */
    public static final List<Comment> COMMENTS = Collections.synchronizedList(new ArrayList<>());

    /** Keeps a comment as if it had been posted (a test's earlier visitors); returns its id. */
    public static int post(int videoid, String userid, String content) {
        Comment comment = new Comment(NEXT_COMMENT_ID.incrementAndGet(), videoid, userid, content, 0);
        COMMENTS.add(comment);
        return comment.id;
    }
    private static final AtomicInteger NEXT_COMMENT_ID = new AtomicInteger(500);

    /** The likes given, as "commentid:userid". */
    public static final java.util.Set<String> LIKES = ConcurrentHashMap.newKeySet();

    /** Each user's profile fields (sex, nickname, ...) as uploaduserinfo last set them, by userid. */
    public static final Map<String, Map<String, String>> PROFILES = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/hotvideo", this::hotVideo);
        server.on("/KKINTEF/KKMOBILE/minitv/uploaduserinfo", this::uploadUserInfo);
        server.on("/KKINTEF/KKMOBILE/minitv/gethotusers", query -> hotUsers());
        server.on("/KKINTEF/KKMOBILE/minitv/videoinfo", this::videoInfo);
        server.on("/KKINTEF/KKMOBILE/minitv/videodetail", this::videoDetail);
        server.on("/KKINTEF/KKMOBILE/minitv/getcomment", this::comments);
        server.on("/KKINTEF/KKMOBILE/minitv/addcomment", this::addComment);
        server.on("/KKINTEF/KKMOBILE/minitv/getmoresecondcomment", this::replies);
        server.on("/KKINTEF/KKMOBILE/minitv/addgoodcomment", this::like);
        server.on("/KKINTEF/KKMOBILE/minitv/gethomepagevposter", query -> homePosters());
        server.on("/KKINTEF/KKMOBILE/minitv/addstore", this::addStore);
        server.on("/KKINTEF/KKMOBILE/minitv/getuserinfo", this::userInfo);
        server.on("/epg/index2.1.js", query -> categories());
    }

    /** Stores the non-empty fields of a signed-in user's profile; a post without a userid is refused. */
    private String uploadUserInfo(Map<String, String> form) {
        String userid = form.get("userid");
        boolean known = userid != null && !userid.isEmpty();
        if (known) {
            Map<String, String> profile = PROFILES.computeIfAbsent(userid, id -> new ConcurrentHashMap<>());
            for (String field : new String[]{"head_photo", "nickname", "sex", "birthday", "location", "introduction"}) {
                String value = form.get(field);
                if (value != null && !value.isEmpty()) {
                    profile.put(field, value);
                }
            }
        }
        return "<result><cmd>uploaduserinfo</cmd><successful>" + (known ? "yes" : "no") + "</successful></result>";
    }

    /** A user's profile as uploaduserinfo kept it; a user who never sent one is refused. */
    private String userInfo(Map<String, String> query) {
        Map<String, String> profile = PROFILES.get(query.getOrDefault("userid", ""));
        if (profile == null) {
            return "<result><cmd>getuserinfo</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        StringBuilder xml = new StringBuilder("<result><cmd>getuserinfo</cmd><successful>yes</successful>");
        profile.forEach((field, value) -> xml.append('<').append(field).append('>').append(value).append("</").append(field).append('>'));
        return xml.append("</result>").toString();
    }

    static Object[] video(String numid) {
        for (Object[] video : VIDEOS) {
            if (String.valueOf(video[0]).equals(numid)) {
                return video;
            }
        }
        return null;
    }

    static String base() {
        return System.getProperty("backend.url") + "/KKINTEF/KKMOBILE/minitv";
    }

    /** Where the TV plays the video from. */
    private static String playUrl(Object[] video) {
        return System.getProperty("backend.url") + "/media/" + video[0] + ".mp4";
    }

    /** The video's poster (the lists give it; the pictures are not served). */
    static String poster(Object[] video) {
        return System.getProperty("backend.url") + "/media/" + video[0] + ".jpg";
    }

    private String hotVideo(Map<String, String> query) {
        StringBuilder xml = new StringBuilder("<result><cmd>hotvideo</cmd><successful>yes</successful>");
        for (Object[] video : HOT_VIDEOS) {
            xml.append("<data><numid>").append(video[0]).append("</numid><video_name>").append(video[1])
                    .append("</video_name><heat_rate>").append(video[2]).append("</heat_rate><actor>").append(video[3])
                    .append("</actor><director>").append(video[4]).append("</director><type_name>1</type_name>")
                    .append("<format>vp</format><source_url>").append(base()).append("/videoinfo?numid=").append(video[0])
                    .append("</source_url></data>");
        }
        return xml.append("</result>").toString();
    }

    private String homePosters() {
        StringBuilder xml = new StringBuilder("<result><cmd>gethomepagevposter</cmd><successful>yes</successful>");
        for (int numid : HOME_POSTERS) {
            Object[] video = video(String.valueOf(numid));
            xml.append("<data><numid>").append(numid).append("</numid><video_name>").append(video[1])
                    .append("</video_name><cross_poster>").append(poster(video)).append("</cross_poster>")
                    .append("<type_name>1</type_name><format>vp</format><source_url>").append(base())
                    .append("/videoinfo?numid=").append(numid).append("</source_url></data>");
        }
        return xml.append("</result>").toString();
    }

    /** The recommend page's categories (JSON after "var yyitems="), each with its videos. */
    private String categories() {
        StringBuilder json = new StringBuilder("var yyitems=[");
        String[] titles = {"Films", "Series"};
        for (int i = 0; i < titles.length; i++) {
            Object[] video = HOT_VIDEOS[i];
            json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(titles[i]).append("\",\"format\":\"item\",\"url\":\"")
                    .append(System.getProperty("backend.url")).append("/epg/").append(titles[i].toLowerCase())
                    .append(".js\",\"cates\":[{\"title\":\"").append(video[1]).append("\",\"format\":\"vp\",\"url\":\"")
                    .append(base()).append("/videoinfo?numid=").append(video[0]).append("\",\"img\":\"\"}]}");
        }
        return json.append("]").toString();
    }

    private String hotUsers() {
        StringBuilder xml = new StringBuilder("<result><cmd>gethotusers</cmd><successful>yes</successful>");
        for (String[] user : HOT_USERS) {
            xml.append("<user><userid>").append(user[0]).append("</userid><nickname>")
                    .append(LegacySocialEndpoints.USERS.get(user[0])).append("</nickname><user_photo></user_photo><active_degree>").append(user[1])
                    .append("</active_degree></user>");
        }
        return xml.append("</result>").toString();
    }

    /** A video's description as the detail page reads it (JSON after "var yyitem="); "{}" for an unknown video. */
    private String videoInfo(Map<String, String> query) {
        Object[] video = video(query.get("numid"));
        if (video == null) {
            return "var yyitem={}";
        }
        return "var yyitem={\"title\":\"" + video[1] + "\",\"desc\":\"A short film\",\"url\":\"" + playUrl(video)
                + "\",\"format\":\"vp\",\"actor\":\"" + video[3] + "\",\"director\":\"" + video[4]
                + "\",\"fromSiteName\":\"Micro video\",\"img\":\"\",\"jsurl\":\"\"}";
    }

    /** A video's details with its comment count; an unknown video is refused. */
    private String videoDetail(Map<String, String> query) {
        Object[] video = video(query.get("videoid"));
        if (video == null) {
            return "<result><cmd>videodetail</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        return "<result><cmd>videodetail</cmd><successful>yes</successful><video><video_name>" + video[1]
                + "</video_name><source>1</source><source_url>" + base() + "/videoinfo?numid=" + video[0]
                + "</source_url><format>vp</format><isstore>" + (stored(query.get("userid"), video[0]) != null)
                + "</isstore><isrecommend>false</isrecommend>"
                + "<recommendCount>0</recommendCount><commentCount>" + firstLevel(video[0]).size()
                + "</commentCount><historyCount>0</historyCount></video></result>";
    }

    /** The user's favourite of the video, or null. */
    private static OnlineVideoAndMeEndpoints.Store stored(String userid, Object videoid) {
        for (OnlineVideoAndMeEndpoints.Store store : OnlineVideoAndMeEndpoints.storesOf(userid)) {
            if (store.videoId.equals(String.valueOf(videoid))) {
                return store;
            }
        }
        return null;
    }

    /** Stores a known video among a signed-in user's favourites, newest first; one already stored is refused. */
    private String addStore(Map<String, String> query) {
        String userid = query.get("userid");
        Object[] video = video(query.get("videoid"));
        boolean taken = userid != null && !userid.isEmpty() && video != null && stored(userid, video[0]) == null;
        if (taken) {
            OnlineVideoAndMeEndpoints.storesOf(userid).add(0,
                    new OnlineVideoAndMeEndpoints.Store(String.valueOf(video[0]), (String) video[1], LocalDate.now().toString()));
        }
        return "<result><cmd>addstore</cmd><successful>" + (taken ? "yes" : "no") + "</successful></result>";
    }

    private static List<Comment> firstLevel(Object videoid) {
        List<Comment> found = new ArrayList<>();
        synchronized (COMMENTS) {
            for (Comment comment : COMMENTS) {
                if (String.valueOf(comment.videoid).equals(String.valueOf(videoid)) && comment.replyTo == 0) {
                    found.add(0, comment);
                }
            }
        }
        return found;
    }

    /** A page of a video's comments, newest first, each with its replies. */
    private String comments(Map<String, String> query) {
        if (video(query.get("videoid")) == null) {
            return "<result><cmd>getcomment</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        List<Comment> all = firstLevel(query.get("videoid"));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("pagesize", "10")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("pagenum", "1")));
        StringBuilder xml = new StringBuilder("<result><cmd>getcomment</cmd><successful>yes</successful><count>")
                .append(all.size()).append("</count><pagecount>").append((all.size() + size - 1) / size).append("</pagecount>");
        for (Comment comment : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            List<Comment> replies = new ArrayList<>();
            synchronized (COMMENTS) {
                for (Comment reply : COMMENTS) {
                    if (reply.replyTo == comment.id) {
                        replies.add(reply);
                    }
                }
            }
            xml.append("<comment><firstcomment><commentid>").append(comment.id).append("</commentid><userid>")
                    .append(comment.userid).append("</userid><nickname>").append(nickname(comment.userid))
                    .append("</nickname><content>").append(comment.content).append("</content><goodcount>")
                    .append(likes(comment.id)).append("</goodcount><isgood>")
                    .append(LIKES.contains(comment.id + ":" + query.get("userid")) ? 1 : -1).append("</isgood><secondcommentcount>").append(replies.size())
                    .append("</secondcommentcount></firstcomment>");
            for (Comment reply : replies) {
                xml.append("<secondcomment><userid>").append(reply.userid).append("</userid><nickname>")
                        .append(nickname(reply.userid)).append("</nickname><content>").append(reply.content)
                        .append("</content></secondcomment>");
            }
            xml.append("</comment>");
        }
        return xml.append("</result>").toString();
    }

    private static int likes(int commentid) {
        int count = 0;
        for (String like : LIKES) {
            if (like.startsWith(commentid + ":")) {
                count++;
            }
        }
        return count;
    }

    /** A signed-in user's like of a comment, once; a second like or an unknown comment is refused. */
    private String like(Map<String, String> query) {
        String userid = query.get("userid");
        boolean known = false;
        synchronized (COMMENTS) {
            for (Comment comment : COMMENTS) {
                known |= String.valueOf(comment.id).equals(query.get("commentid"));
            }
        }
        boolean taken = known && userid != null && !userid.isEmpty() && LIKES.add(query.get("commentid") + ":" + userid);
        return "<result><cmd>addgoodcomment</cmd><successful>" + (taken ? "yes" : "no") + "</successful></result>";
    }

    /** A page of the replies to a comment, oldest first. */
    private String replies(Map<String, String> query) {
        int commentid = Integer.parseInt(query.getOrDefault("commentid", "0"));
        List<Comment> found = new ArrayList<>();
        synchronized (COMMENTS) {
            for (Comment reply : COMMENTS) {
                if (reply.replyTo == commentid) {
                    found.add(reply);
                }
            }
        }
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("pagesize", "10")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("pagenum", "1")));
        StringBuilder xml = new StringBuilder("<result><cmd>getmoresecondcomment</cmd><successful>yes</successful><count>")
                .append(found.size()).append("</count><pagecount>").append((found.size() + size - 1) / size).append("</pagecount>");
        for (Comment reply : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            xml.append("<comment><userid>").append(reply.userid).append("</userid><nickname>").append(nickname(reply.userid))
                    .append("</nickname><content>").append(reply.content).append("</content></comment>");
        }
        return xml.append("</result>").toString();
    }

    private static String nickname(String userid) {
        Map<String, String> profile = PROFILES.get(userid);
        return profile != null && profile.containsKey("nickname") ? profile.get("nickname")
                : LegacySocialEndpoints.USERS.getOrDefault(userid, userid);
    }

    /** Keeps a signed-in user's comment (or reply, with commentid) on a known video; anything else is refused. */
    private String addComment(Map<String, String> form) {
        String userid = form.get("userid");
        String content = form.get("content");
        String replyTo = form.get("commentid");
        if (userid == null || userid.isEmpty() || content == null || content.isEmpty() || video(form.get("videoid")) == null) {
            return "<result><cmd>addcomment</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        Comment comment = new Comment(NEXT_COMMENT_ID.incrementAndGet(), Integer.parseInt(form.get("videoid")), userid,
                content, replyTo == null || replyTo.isEmpty() ? 0 : Integer.parseInt(replyTo));
        COMMENTS.add(comment);
        return "<result><cmd>addcomment</cmd><successful>yes</successful><commentid>" + comment.id
                + "</commentid></result>";
    }
}
