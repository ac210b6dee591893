// Replacement backend: the video service (column and category pages, album detail, episodes, play info
// and play authorisation, recommendations, favourites and watch history), in the shapes the video
// screens parse (com.selnolix.multiscreen.video.entity.*), answered from the albums it holds: the one
// album set that the columns, the dynamic desktop's posters and the search name.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.stream.LongStream;

public final class VideoEndpoints implements BackendServer.Endpoints {
    /** The TV apps that play an album: the video app, and the education app (its own detail page). */
    static final String VIDEO_APP = "com.selnolix.video", EDU_APP = "com.selnolix.apkhall.edu";

    /**
     * The albums beyond category 1's (5001..5020, "影片 N"), which the other lists name (the columns,
     * the dynamic desktop's posters, the search): album id, name, the TV app that plays it.
     */
    static final Object[][] ALBUMS = {
            {5101L, "星河往事", VIDEO_APP}, {5102L, "星河少年", EDU_APP}, {5103L, "山海小镇", VIDEO_APP},
            {5104L, "长河落日", VIDEO_APP}, {5105L, "春风十里", VIDEO_APP}, {5106L, "雪落无声", VIDEO_APP},
            {5107L, "远山来信", VIDEO_APP}, {5108L, "海上花开", VIDEO_APP}, {5109L, "小熊乐园", VIDEO_APP},
            {5110L, "会员影院", VIDEO_APP},
    };

    /** The columns the server holds: column id, name, the albums it lists. */
    private static final Object[][] COLUMNS = {
            {"101", "热播电影", LongStream.rangeClosed(5001, 5020).toArray()},
            {"102", "少儿", new long[]{5109, 5102}},
            {"12", "最新电影", LongStream.rangeClosed(5103, 5108).toArray()},
    };

    /** Category 1's tag rows: row word, then tag id and word pairs. */
    private static final Object[][] TAG_ROWS = {
            {"类型", 101L, "动作", 102L, "喜剧"},
            {"地区", 201L, "内地", 202L, "美国"},
    };
    /** Category 1 holds albums 5001..5020. */
    private static final int CATEGORY_ALBUMS = 20;

    /** Favourites by id (user id, album id), of the running server. */
    final Map<String, String[]> favourites = new LinkedHashMap<>();
    /** The watch history (user id, album id) of signed-in users, of the running server. */
    public static final List<String[]> history = new CopyOnWriteArrayList<>();

    @Override
    public void register(BackendServer server) {
        favourites.clear();
        history.clear();
        server.on("/video/column/more", this::more);
        server.on("/video/category/tags", this::categoryTags);
        server.on("/video/category/albums", this::categoryAlbums);
        server.on("/video/album/detail", this::detail);
        server.on("/video/album/movies", this::movies);
        server.on("/video/movie/playinfo", this::playInfo);
        server.on("/video/play/auth", this::playAuth);
        server.on("/video/recommend", this::recommend);
        server.on("/video/collect/add", this::collectAdd);
        server.on("/video/collect/del", this::collectDel);
        server.on("/video/collect/query", this::collectQuery);
        server.on("/video/history/add", this::historyAdd);
        server.on("/biz/history/add", VideoEndpoints::bizHistoryAdd);
    }

    /** Album 5000+i of category 1: odd ones are 动作 (101), even 喜剧 (102); the first ten 内地 (201), the rest 美国 (202). */
    private static List<Long> tagsOf(long aid) {
        long i = aid - 5000;
        return Arrays.asList(i % 2 == 1 ? 101L : 102L, i <= 10 ? 201L : 202L);
    }

    /** Odd albums are series (albumtype 2) of three episodes and a trailer; even ones films (albumtype 1). */
    private static boolean isSeries(long aid) {
        return aid % 2 == 1;
    }

    /** The row of ALBUMS that holds the album, or null (category 1's albums and unknown ones). */
    private static Object[] named(long aid) {
        for (Object[] row : ALBUMS) if ((long) row[0] == aid) return row;
        return null;
    }

    /** Every album of the set: category 1's, then ALBUMS'. */
    static long[] albumIds() {
        return LongStream.concat(LongStream.rangeClosed(5001, 5000 + CATEGORY_ALBUMS),
                Arrays.stream(ALBUMS).mapToLong(row -> (long) row[0])).toArray();
    }

    static boolean holds(long aid) {
        return aid > 5000 && aid <= 5000 + CATEGORY_ALBUMS || named(aid) != null;
    }

    static String nameOf(long aid) {
        return named(aid) == null ? "影片 " + aid : (String) named(aid)[1];
    }

    static String appOf(long aid) {
        return named(aid) == null ? VIDEO_APP : (String) named(aid)[2];
    }

    private static JSONObject album(long aid) {
        JSONObject album = new JSONObject();
        album.put("aid", aid);
        album.put("albumname", nameOf(aid));
        album.put("albumtype", isSeries(aid) ? 2 : 1);
        album.put("score", "8.65");
        album.put("listposter", "");
        album.put("summary", nameOf(aid) + " 的简介");
        album.put("cpName", "片源 " + aid % 3);
        album.put("cpIcon", "");
        album.put("bootparam", "{\"package_name\":\"" + appOf(aid) + "\"}");
        album.put("taglist", new JSONArray());
        return album;
    }

    private static JSONObject status(int status) {
        JSONObject response = new JSONObject();
        response.put("status", status);
        return response;
    }

    private static JSONObject code(int code, Object data) {
        JSONObject response = new JSONObject();
        response.put("code", code);
        response.put("data", data);
        return response;
    }

    private String categoryTags(Map<String, String> query) {
        if (!"1".equals(query.get("firstid"))) return status(1).toJSONString();
        JSONArray rows = new JSONArray();
        for (Object[] row : TAG_ROWS) {
            JSONArray tags = new JSONArray();
            for (int i = 1; i < row.length; i += 2) {
                JSONObject tag = new JSONObject();
                tag.put("tagid", row[i]);
                tag.put("tagword", row[i + 1]);
                tags.add(tag);
            }
            JSONObject category = new JSONObject();
            category.put("tagword", row[0]);
            category.put("taglist", tags);
            rows.add(category);
        }
        JSONObject response = status(0);
        response.put("taglist", rows);
        return response.toJSONString();
    }

    private String categoryAlbums(Map<String, String> query) {
        if (!"1".equals(query.get("firstid"))) return status(1).toJSONString();
        List<Long> wanted = new ArrayList<>();
        for (String id : query.getOrDefault("tagids", "").split(",")) {
            if (!id.isEmpty() && !"null".equals(id)) wanted.add(Long.parseLong(id));
        }
        List<Long> matching = new ArrayList<>();
        for (long aid = 5001; aid <= 5000 + CATEGORY_ALBUMS; aid++) {
            if (tagsOf(aid).containsAll(wanted)) matching.add(aid);
        }
        int page = Integer.parseInt(query.getOrDefault("pageidx", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        JSONArray albums = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            albums.add(album(matching.get(i)));
        }
        JSONObject response = status(0);
        response.put("rcount", matching.size());
        response.put("pageidx", page);
        response.put("albumlist", albums);
        return response.toJSONString();
    }

    private static long aid(Map<String, String> query) {
        try {
            long aid = Long.parseLong(query.getOrDefault("aid", ""));
            return holds(aid) ? aid : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String detail(Map<String, String> query) {
        long aid = aid(query);
        if (aid < 0) return status(1).toJSONString();
        JSONObject response = status(0);
        response.put("album", album(aid));
        return response.toJSONString();
    }

    /** Charge types of a movie: free, and paid (any other). */
    private static final int FREE = 8522, PAID = 8523;

    /**
     * The charge type of the album's movie mid, as movies lists it: a series' third episode is paid, its trailer
     * has none (0), every other episode is free; -1 for a movie the album does not hold.
     */
    private static int chargeType(long aid, long mid) {
        long episode = mid - aid * 100;
        if (isSeries(aid) && episode == 99) return 0;
        if (episode < 1 || episode > (isSeries(aid) ? 3 : 1)) return -1;
        return isSeries(aid) && episode == 3 ? PAID : FREE;
    }

    private String movies(Map<String, String> query) {
        long aid = aid(query);
        if (aid < 0) return status(1).toJSONString();
        JSONArray movies = new JSONArray();
        int count = isSeries(aid) ? 3 : 1;
        for (int i = 1; i <= count; i++) {
            JSONObject movie = new JSONObject();
            movie.put("mid", aid * 100 + i);
            movie.put("moviename", isSeries(aid) ? "第" + i + "集" : nameOf(aid));
            movie.put("episodes", isSeries(aid) ? i : 0);
            movie.put("movietype", 101);
            movie.put("chargetype", chargeType(aid, aid * 100 + i));
            movies.add(movie);
        }
        if (isSeries(aid)) {
            JSONObject trailer = new JSONObject();
            trailer.put("mid", aid * 100 + 99);
            trailer.put("moviename", "预告");
            trailer.put("movietype", 102);
            movies.add(trailer);
        }
        JSONObject response = status(0);
        response.put("pagecount", 1);
        response.put("pageidx", 1);
        response.put("movielist", movies);
        return response.toJSONString();
    }

    private String playInfo(Map<String, String> query) {
        long aid = aid(query);
        if (aid < 0) return status(1).toJSONString();
        JSONObject movie = new JSONObject();
        movie.put("mid", Long.parseLong(query.get("mid")));
        movie.put("authparam", "aid=" + aid + "&mid=" + query.get("mid"));
        JSONObject response = status(0);
        response.put("movie", movie);
        return response.toJSONString();
    }

    /**
     * Grants play: the start parameters of the TV's video app for the movie named in authparam ("aid=..&mid=..").
     * The charge type is the movie's own, whatever the request's chargetype says: one that is not free is refused
     * for every user (nothing is ever bought), a movie the service does not hold too.
     */
    private String playAuth(Map<String, String> query) {
        String authParam = query.getOrDefault("authparam", "");
        Map<String, String> movie = new LinkedHashMap<>();
        for (String pair : authParam.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) movie.put(field[0], field[1]);
        }
        long aid, mid;
        try {
            aid = Long.parseLong(movie.get("aid"));
            mid = Long.parseLong(movie.get("mid"));
        } catch (NumberFormatException e) {
            return status(1).toJSONString();
        }
        if (!holds(aid) || chargeType(aid, mid) < 0) return status(1).toJSONString();
        if (chargeType(aid, mid) != FREE) return status(2).toJSONString();
        // category 1's 美国 albums (5011..5020) play in another TV video app, which takes its own start data
        boolean otherApp = aid > 5010 && aid <= 5000 + CATEGORY_ALBUMS;
        JSONObject medium = new JSONObject();
        medium.put("packageName", otherApp ? "com.ktcp.video" : appOf(aid));
        medium.put("data", otherApp ? "cover_id=" + aid : authParam);
        medium.put("url", System.getProperty("backend.url") + "/video/stream/index.m3u8?" + authParam);
        JSONObject start = new JSONObject();
        start.put("media", new JSONArray(Arrays.asList(medium)));
        JSONObject data = new JSONObject();
        data.put("playurl", start.toJSONString());
        JSONObject response = status(0);
        response.put("data", data);
        return response.toJSONString();
    }

    /** Six albums other than the one named. */
    private String recommend(Map<String, String> query) {
        String name = query.getOrDefault("name", "");
        JSONArray list = new JSONArray();
        for (long aid = 5001; aid <= 5000 + CATEGORY_ALBUMS && list.size() < 6; aid++) {
            if (name.equals("影片 " + aid)) continue;
            JSONObject boot = new JSONObject();
            boot.put("apkparam", "{\"package_name\":\"com.selnolix.video\"}");
            JSONObject cp = new JSONObject();
            cp.put("aid", aid);
            cp.put("uprightposter", "");
            cp.put("bootinfo", new JSONArray(Arrays.asList(boot)));
            JSONObject positive = new JSONObject();
            positive.put("cnname", "影片 " + aid);
            positive.put("cpAlbumInfoList", new JSONArray(Arrays.asList(cp)));
            list.add(positive);
        }
        JSONObject data = new JSONObject();
        data.put("positiveAlbumList", list);
        return code(0, data).toJSONString();
    }

    private String collectAdd(Map<String, String> query) {
        String user = query.getOrDefault("userid", "");
        if (user.isEmpty()) return code(1, null).toJSONString();
        String id = "c" + (favourites.size() + 1) + "-" + query.get("aid");
        favourites.put(id, new String[]{user, query.get("aid")});
        return code(0, id).toJSONString();
    }

    private String collectDel(Map<String, String> query) {
        String[] removed = favourites.get(query.getOrDefault("collectid", ""));
        if (removed == null || !removed[0].equals(query.get("userid"))) return code(1, null).toJSONString();
        favourites.remove(query.get("collectid"));
        return code(0, null).toJSONString();
    }

    private String collectQuery(Map<String, String> query) {
        for (Map.Entry<String, String[]> entry : favourites.entrySet()) {
            if (entry.getValue()[0].equals(query.get("userid")) && entry.getValue()[1].equals(query.get("aid"))) {
                return code(0, entry.getKey()).toJSONString();
            }
        }
        return code(0, "").toJSONString();
    }

    private String historyAdd(Map<String, String> query) {
        history.add(new String[]{query.getOrDefault("userid", ""), query.get("aid")});
        return code(0, null).toJSONString();
    }

    /**
     * The video business's watch history (LoginEndpoints.history, which /biz/history lists): an
     * episode's stop position, for the uid and token that the business sign-in gave; one entry an album.
     */
    private static String bizHistoryAdd(Map<String, String> query) {
        String userId = query.getOrDefault("uid", "").replaceFirst("^biz-", "");
        if (userId.isEmpty() || !("biz-token-" + userId).equals(query.get("token"))) return status(1).toJSONString();
        JSONObject record = new JSONObject();
        record.put("aid", query.get("aid"));
        record.put("mid", query.get("mid"));
        record.put("playto", Long.parseLong(query.getOrDefault("playto", "0")));
        record.put("createtime", new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new java.util.Date()));
        JSONArray list = LoginEndpoints.history.computeIfAbsent(userId, u -> new JSONArray());
        synchronized (list) {
            list.removeIf(o -> query.get("aid").equals(((JSONObject) o).getString("aid")));
            list.add(0, record);
        }
        return status(0).toJSONString();
    }

    private String more(Map<String, String> query) {
        JSONObject response = new JSONObject();
        Object[] column = null;
        for (Object[] c : COLUMNS) {
            if (c[0].equals(query.get("columnid"))) column = c;
        }
        if (column == null) {
            response.put("status", 1);
            response.put("message", "no such column");
            return response.toJSONString();
        }
        long[] members = (long[]) column[2];
        int total = members.length;
        int page = Integer.parseInt(query.getOrDefault("pageidx", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        JSONArray albums = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            albums.add(album(members[i]));
        }
        response.put("status", 0);
        response.put("columnid", Long.parseLong((String) column[0]));
        response.put("columnname", column[1]);
        response.put("rcount", total);
        response.put("pageidx", page);
        response.put("pagecount", (total + size - 1) / size);
        response.put("albumlist", albums);
        return response.toJSONString();
    }
}
