// Replacement backend: the short-video service and the video SDK's calls the feed makes, in the shapes
// com.selnolix.shortvideo.models.* and com.mirono.konkasdk (VKSdk) parse: the SDK's sign-in entry (which names the
// column and play-auth addresses), the columns, play auth; the recommended feed per column and page, likes, watch
// history, and the krcom play-url refresh (of its own videos; another's id gets the service's error). It answers
// from the videos below and the likes and history it keeps.
// Play auth stands in for billing too: it answers unpaid, so a paid video is refused, as is one it does not hold.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShortVideoEndpoints implements BackendServer.Endpoints {
    /** Columns: id, name. */
    static final Object[][] COLUMNS = {{11, "搞笑"}, {12, "萌宠"}};
    /** Videos: mid, name, column (null: only in the recommended tab), seconds, charge type (0: free). */
    static final Object[][] VIDEOS = {
            {"501", "猫咪跳水", 12, "75", 0}, {"502", "小狗学步", 12, "40", 0}, {"503", "街头魔术", 11, "125", 0},
            {"504", "晨跑日记", null, "90", 1},
    };
    /** Liked videos as "uid/mid". */
    public static final Set<String> likes = ConcurrentHashMap.newKeySet();
    /** Watch-history request bodies, in order. */
    public static final List<String> history = new CopyOnWriteArrayList<>();

    @Override
    public void register(BackendServer server) {
        server.on("/biz/1.0/getconfver", q -> status0().fluentPut("data", "1").toJSONString());
        server.on("/biz/1.0/authentry", q -> {
            String base = System.getProperty("backend.url") + "/biz/1.0/";
            JSONObject entry = new JSONObject().fluentPut("hid", "H-" + q.get("mac")).fluentPut("pmodel", "")
                    .fluentPut("confver", "1").fluentPut("channel_column", base + "column?")
                    .fluentPut("play_auth", base + "playauth?");
            return status0().fluentPut("data", entry).toJSONString();
        });
        server.on("/biz/1.0/column", q -> {
            JSONArray columns = new JSONArray();
            for (Object[] c : COLUMNS) {
                columns.add(new JSONObject().fluentPut("columnid", c[0]).fluentPut("columnname", c[1]));
            }
            return status0().fluentPut("columnlist", columns).toJSONString();
        });
        server.on("/biz/1.0/playauth", q -> {
            Object[] video = null;
            for (Object[] v : VIDEOS) {
                if (("auth-" + v[0]).equals(q.get("authparam"))) video = v;
            }
            if (video == null) return status(2, "节目不存在").toJSONString();
            if (!Integer.valueOf(0).equals(video[4])) return status(1, "未购买").toJSONString();
            String media = System.getProperty("backend.url") + "/media/" + q.get("authparam") + ".mp4";
            String playUrl = new JSONObject().fluentPut("url", media).fluentPut("media", new JSONArray()).toJSONString();
            return status0().fluentPut("data", new JSONObject().fluentPut("playurl", playUrl)).toJSONString();
        });
        server.on("/shortVideo/recommend", q -> {
            JSONObject body = JSON.parseObject(q.get("body"));
            Integer column = body.getInteger("columnId");
            int size = body.getIntValue("pageSize");
            int from = (body.getIntValue("pageNum") - 1) * size;
            List<JSONObject> found = new ArrayList<>();
            for (Object[] v : VIDEOS) {
                if (column == null || column.equals(v[2])) found.add(video(v, body.getString("uid")));
            }
            JSONArray page = new JSONArray();
            page.addAll(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
            return ok(new JSONObject().fluentPut("videoInfoList", page));
        });
        server.on("/shortVideo/addFavorite", q -> {
            JSONObject body = JSON.parseObject(q.get("body"));
            likes.add(body.getString("uid") + "/" + body.getString("mediaId"));
            return ok(new JSONObject().fluentPut("mediaId", body.getString("mediaId")));
        });
        server.on("/shortVideo/deleteFavorite", q -> {
            likes.remove(q.get("uid") + "/" + q.get("mediaId"));
            return ok(new JSONObject().fluentPut("mediaId", q.get("mediaId")));
        });
        server.on("/shortVideo/updateHistory", q -> {
            history.add(q.get("body"));
            return ok("");
        });
        server.on("/sdk/getnewplayurl", q -> {
            for (Object[] v : VIDEOS) {
                if (("f-" + v[0]).equals(q.get("video_id"))) {
                    return new JSONObject().fluentPut("code", 100000).fluentPut("data", new JSONObject().fluentPut(
                            "new_play_url", q.get("old_play_url").split("\\?")[0]
                                    + "?Expires=" + (System.currentTimeMillis() / 1000 + 3600))).toJSONString();
                }
            }
            return new JSONObject().fluentPut("code", 100404).fluentPut("msg", "video not found").toJSONString();
        });
    }

    private static JSONObject video(Object[] v, String uid) {
        return new JSONObject().fluentPut("mid", v[0]).fluentPut("moviename", v[1]).fluentPut("duration", v[3])
                .fluentPut("authparam", "auth-" + v[0]).fluentPut("chargetype", v[4]).fluentPut("thirdfid", "f-" + v[0])
                .fluentPut("listposter", System.getProperty("backend.url") + "/poster/" + v[0] + ".png")
                .fluentPut("movietype", 1).fluentPut("isFavorite", likes.contains(uid + "/" + v[0]) ? 1 : -1);
    }

    private static JSONObject status0() {
        return status(0, "");
    }

    private static JSONObject status(int status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message).fluentPut("time", System.currentTimeMillis() / 1000);
    }

    private static String ok(Object data) {
        return new JSONObject().fluentPut("code", 0).fluentPut("msg", "").fluentPut("data", data).toJSONString();
    }
}
