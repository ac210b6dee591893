// Replacement backend: the legacy micro-video service's search and account pages (part P10c): the hot
// search words (XML <data> items), the video search (JSON after "var yyitem=", videos whose title holds
// the keyword, 100 to a page); who follows whom (attentionuser, cancelattentionuser) and each user's
// attention and fans lists (getfollowerdetails, getfansdetails: <data> per user, isfan telling whether
// the asking loginid follows that user); each user's watch history (getwatchhistory, paged).
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LegacySocialEndpoints implements BackendServer.Endpoints {
    /** The hot search words, most searched first. */
    public static final List<String> HOT_WORDS = List.of("Harbour", "Mountain", "Rain");

    /** The videos the search finds: numid, title. */
    private static final Object[][] VIDEOS = {
            {101, "Harbour at dawn"},
            {102, "Mountain rain"},
            {103, "Harbour lights"},
    };

    private static final int PAGE_SIZE = 100;

    /** The users of the service: userid, nickname. */
    private static final String[][] USERS = {
            {"u7", "Ann"},
            {"u8", "Bob"},
            {"u9", "Cai"},
    };

    /** Each user's watched videos, newest first: videoid, video name. */
    public static final Map<String, List<String[]>> HISTORY = new ConcurrentHashMap<>();

    /** Who follows whom, as "fanid>userid". */
    public static final Set<String> FOLLOWS = ConcurrentHashMap.newKeySet();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/gethotkeywords", query -> hotWords());
        server.on("/search", this::search);
        server.on("/KKINTEF/KKMOBILE/minitv/attentionuser", query -> follow(query, true));
        server.on("/KKINTEF/KKMOBILE/minitv/cancelattentionuser", query -> follow(query, false));
        server.on("/KKINTEF/KKMOBILE/minitv/getfollowerdetails", query -> users(query, true));
        server.on("/KKINTEF/KKMOBILE/minitv/getfansdetails", query -> users(query, false));
        server.on("/KKINTEF/KKMOBILE/minitv/getwatchhistory", this::history);
    }

    private String hotWords() {
        StringBuilder xml = new StringBuilder("<result><cmd>gethotkeywords</cmd><successful>yes</successful>");
        for (String word : HOT_WORDS) {
            xml.append("<data>").append(word).append("</data>");
        }
        return xml.append("</result>").toString();
    }

    /** One page (pn, from 1) of the videos whose title holds kw, ignoring case. */
    private String search(Map<String, String> query) {
        String keyword = query.getOrDefault("kw", "").toLowerCase();
        int page = Integer.parseInt(query.getOrDefault("pn", "1"));
        List<Object[]> found = new ArrayList<>();
        for (Object[] video : VIDEOS) {
            if (!keyword.isEmpty() && ((String) video[1]).toLowerCase().contains(keyword)) {
                found.add(video);
            }
        }
        StringBuilder json = new StringBuilder("var yyitem={\"title\":\"search\",\"format\":\"item\",\"total\":")
                .append(found.size()).append(",\"page\":").append(page).append(",\"cates\":[");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Object[] video = found.get(i);
            json.append(i % PAGE_SIZE == 0 ? "" : ",").append("{\"title\":\"").append(video[1])
                    .append("\",\"format\":\"vp\",\"img\":\"\",\"url\":\"").append(System.getProperty("backend.url"))
                    .append("/KKINTEF/KKMOBILE/minitv/videoinfo?numid=").append(video[0]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** fansid starts (or stops) following userid: flag 1 when it changed, -1 when it already stood so. */
    private String follow(Map<String, String> query, boolean start) {
        String edge = query.get("fansid") + ">" + query.get("userid");
        boolean changed = start ? FOLLOWS.add(edge) : FOLLOWS.remove(edge);
        String tag = start ? "attentionflag" : "cancelattentionflag";
        return "<result><successful>yes</successful><" + tag + ">" + (changed ? "1" : "-1") + "</" + tag + "></result>";
    }

    private static int count(String userid, boolean followed) {
        int n = 0;
        for (String edge : FOLLOWS) {
            if (edge.split(">")[followed ? 0 : 1].equals(userid)) {
                n++;
            }
        }
        return n;
    }

    /** One page of the users that userid follows (attention) or that follow userid (fans). */
    private String users(Map<String, String> query, boolean attention) {
        String userid = query.get("userid");
        String loginid = query.getOrDefault("loginid", "");
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "500"));
        List<String[]> found = new ArrayList<>();
        for (String[] user : USERS) {
            if (FOLLOWS.contains(attention ? userid + ">" + user[0] : user[0] + ">" + userid)) {
                found.add(user);
            }
        }
        StringBuilder xml = new StringBuilder("<result><successful>yes</successful>");
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            String[] user = found.get(i);
            xml.append("<data><userid>").append(user[0]).append("</userid><nickname>").append(user[1])
                    .append("</nickname><user_photo></user_photo><active_degree>1</active_degree><mutual_fan>0</mutual_fan>")
                    .append("<fanscount>").append(count(user[0], false)).append("</fanscount><followercount>")
                    .append(count(user[0], true)).append("</followercount><isfan>")
                    .append(FOLLOWS.contains(loginid + ">" + user[0]) ? "1" : "0").append("</isfan></data>");
        }
        return xml.append("</result>").toString();
    }

    /** One page (pagenum, from 1, of pagesize) of a user's watch history, with the total count. */
    private String history(Map<String, String> query) {
        List<String[]> watched = HISTORY.getOrDefault(query.get("userid"), List.of());
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        StringBuilder xml = new StringBuilder("<result><cmd>getwatchhistory</cmd><successful>yes</successful><totalcount>")
                .append(watched.size()).append("</totalcount><pagecount>").append((watched.size() + size - 1) / size)
                .append("</pagecount>");
        for (int i = (page - 1) * size; i < Math.min(watched.size(), page * size); i++) {
            String[] video = watched.get(i);
            xml.append("<watchhistory><historyid>").append(i + 1).append("</historyid><videoid>").append(video[0])
                    .append("</videoid><watch_date>2026-12-01</watch_date><video_name>").append(video[1])
                    .append("</video_name><vertical_poster></vertical_poster><source>1</source><sourceid>").append(video[0])
                    .append("</sourceid><source_url>").append(System.getProperty("backend.url"))
                    .append("/KKINTEF/KKMOBILE/minitv/videoinfo?numid=").append(video[0]).append("</source_url></watchhistory>");
        }
        return xml.append("</result>").toString();
    }
}
