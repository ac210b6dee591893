// Replacement backend: the legacy micro-video service's search and account pages: the hot
// search words (XML <data> items), the video search (JSON after "var yyitem=", videos whose title holds
// the keyword, 100 to a page), its second source (/search/source: VideoEndpoints' albums, a JSON array) and
// keyword tips (/su); who follows whom (attentionuser, cancelattentionuser) and each user's
// attention and fans lists (getfollowerdetails, getfansdetails: <data> per user, isfan telling whether
// the asking loginid follows that user) and counts (getuser), from the service's one set of users; each user's
// watch history (addwatchhistory keeps the videos sent, getwatchhistory pages them, delwatchhistory removes them).
package stubs.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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

    /**
     * The users of the service, userid to nickname: the one set that the people lists, the hot users and the
     * posters of MicroVideoEndpoints' videos and ModelVideoEndpoints' hot people are.
     */
    public static final Map<String, String> USERS = users("u7", "Ann", "u8", "Bob", "u9", "Cai",
            "u101", "林远", "u102", "周默", "u201", "陈青", "u202", "许安", "u203", "沈言");

    private static Map<String, String> users(String... pairs) {
        Map<String, String> users = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            users.put(pairs[i], pairs[i + 1]);
        }
        return Collections.unmodifiableMap(users);
    }

    /** Each user's watched videos, newest first: videoid, video name, the date it was watched. */
    public static final Map<String, List<String[]>> HISTORY = new ConcurrentHashMap<>();

    /** Who follows whom, as "fanid>userid". */
    public static final Set<String> FOLLOWS = ConcurrentHashMap.newKeySet();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/gethotkeywords", query -> hotWords());
        server.on("/search", this::search);
        server.on("/search/source", this::sourceSearch);
        server.on("/su", this::suggest);
        server.on("/KKINTEF/KKMOBILE/minitv/attentionuser", query -> follow(query, true));
        server.on("/KKINTEF/KKMOBILE/minitv/cancelattentionuser", query -> follow(query, false));
        server.on("/KKINTEF/KKMOBILE/minitv/getfollowerdetails", query -> users(query, true));
        server.on("/KKINTEF/KKMOBILE/minitv/getfansdetails", query -> users(query, false));
        server.on("/KKINTEF/KKMOBILE/minitv/getwatchhistory", this::history);
        server.on("/KKINTEF/KKMOBILE/minitv/addwatchhistory", this::addHistory);
        server.on("/KKINTEF/KKMOBILE/minitv/delwatchhistory", this::deleteHistory);
        server.on("/KKINTEF/KKMOBILE/minitv/getuser", this::user);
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

    /**
     * The second video source the legacy search asks (/search/source?page=&pagesize=&keyword=): a JSON array of
     * the video service's albums (VideoEndpoints' set) whose name holds the keyword, each its name and detail address.
     */
    private String sourceSearch(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "20"));
        List<Long> found = new ArrayList<>();
        for (long aid : VideoEndpoints.albumIds()) {
            if (!keyword.isEmpty() && VideoEndpoints.nameOf(aid).contains(keyword)) {
                found.add(aid);
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            long aid = found.get(i);
            json.append(json.length() == 1 ? "" : ",").append("{\"title\":\"").append(VideoEndpoints.nameOf(aid))
                    .append("\",\"format\":\"video\",\"url\":\"").append(System.getProperty("backend.url"))
                    .append("/video/album/detail?aid=").append(aid).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Keyword tips (/su?wd=, JSON with the words in "s"): the titles of both searches' videos that hold the word. */
    private String suggest(Map<String, String> query) {
        String word = query.getOrDefault("wd", "");
        List<String> words = new ArrayList<>();
        for (Object[] video : VIDEOS) {
            words.add((String) video[1]);
        }
        for (long aid : VideoEndpoints.albumIds()) {
            words.add(VideoEndpoints.nameOf(aid));
        }
        StringBuilder json = new StringBuilder("{\"q\":\"").append(word).append("\",\"s\":[");
        int n = 0;
        for (String title : words) {
            if (!word.isEmpty() && title.toLowerCase().contains(word.toLowerCase())) {
                json.append(n++ == 0 ? "" : ",").append('"').append(title).append('"');
            }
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

    /**
     * A user as another (loginid) sees them: name and picture (from the profile MicroVideoEndpoints keeps, else the
     * list above), how many they follow and how many follow them, and whether loginid follows them; an unknown
     * user is refused.
     */
    private String user(Map<String, String> query) {
        String userid = query.getOrDefault("userid", "");
        Map<String, String> profile = MicroVideoEndpoints.PROFILES.getOrDefault(userid, Map.of());
        String nickname = profile.getOrDefault("nickname", USERS.get(userid));
        if (nickname == null && profile.isEmpty()) {
            return "<result><cmd>getuser</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        return "<result><cmd>getuser</cmd><successful>yes</successful><nickname>" + (nickname == null ? userid : nickname)
                + "</nickname><user_photo>" + profile.getOrDefault("head_photo", "") + "</user_photo><followersCount>"
                + count(userid, true) + "</followersCount><fansCount>" + count(userid, false) + "</fansCount><isfan>"
                + (FOLLOWS.contains(query.get("loginid") + ">" + userid) ? "1" : "0") + "</isfan></result>";
    }

    /** One page of the users that userid follows (attention) or that follow userid (fans). */
    private String users(Map<String, String> query, boolean attention) {
        String userid = query.get("userid");
        String loginid = query.getOrDefault("loginid", "");
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "500"));
        List<String> found = new ArrayList<>();
        for (String user : USERS.keySet()) {
            if (FOLLOWS.contains(attention ? userid + ">" + user : user + ">" + userid)) {
                found.add(user);
            }
        }
        StringBuilder xml = new StringBuilder("<result><successful>yes</successful>");
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            String user = found.get(i);
            xml.append("<data><userid>").append(user).append("</userid><nickname>").append(USERS.get(user))
                    .append("</nickname><user_photo></user_photo><active_degree>1</active_degree><mutual_fan>0</mutual_fan>")
                    .append("<fanscount>").append(count(user, false)).append("</fanscount><followercount>")
                    .append(count(user, true)).append("</followercount><isfan>")
                    .append(FOLLOWS.contains(loginid + ">" + user) ? "1" : "0").append("</isfan></data>");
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
                    .append("</videoid><watch_date>").append(video[2]).append("</watch_date><video_name>").append(video[1])
                    .append("</video_name><vertical_poster></vertical_poster><source>1</source><sourceid>").append(video[0])
                    .append("</sourceid><source_url>").append(System.getProperty("backend.url"))
                    .append("/KKINTEF/KKMOBILE/minitv/videoinfo?numid=").append(video[0]).append("</source_url></watchhistory>");
        }
        return xml.append("</result>").toString();
    }

    /**
     * Keeps the videos (videoid, joined by "_") that a signed-in user watched, newest first, each once; a request
     * without a userid or naming a video the service does not hold is refused.
     */
    private String addHistory(Map<String, String> form) {
        String userid = form.getOrDefault("userid", "");
        List<Object[]> videos = new ArrayList<>();
        for (String id : form.getOrDefault("videoid", "").split("_")) {
            videos.add(MicroVideoEndpoints.video(id));
        }
        boolean taken = !userid.isEmpty() && !videos.contains(null);
        if (taken) {
            List<String[]> watched = HISTORY.computeIfAbsent(userid, id -> new CopyOnWriteArrayList<>());
            for (Object[] video : videos) {
                watched.removeIf(kept -> kept[0].equals(String.valueOf(video[0])));
                watched.add(0, new String[]{String.valueOf(video[0]), (String) video[1], LocalDate.now().toString()});
            }
        }
        return "<result><cmd>addwatchhistory</cmd><successful>" + (taken ? "yes" : "no") + "</successful></result>";
    }

    /** Removes the videos (videoid, joined by "_") from a user's watch history. */
    private String deleteHistory(Map<String, String> query) {
        List<String> ids = Arrays.asList(query.getOrDefault("videoid", "").split("_"));
        HISTORY.getOrDefault(query.getOrDefault("userid", ""), new ArrayList<>()).removeIf(kept -> ids.contains(kept[0]));
        return "<result><cmd>delwatchhistory</cmd><successful>yes</successful></result>";
    }
}
