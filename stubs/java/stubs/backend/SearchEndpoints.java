// Replacement backend: the search service (hot words, the default word, keyword tips, the
// video search and its recommendations for the word searched, the app store's search and top list) in the shapes the search
// screens parse (com.selnolix.search.bean.*). It answers from the videos below and AppStoreEndpoints' apps.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class SearchEndpoints implements BackendServer.Endpoints {
    /** The videos it finds: albums of VideoEndpoints' set (their names and TV apps are there). */
    static final long[] VIDEOS = {5101, 5102, 5103};
    static final String DEFAULT_WORD = "星河";

    @Override
    public void register(BackendServer server) {
        server.on("/search/queryDefault", q -> ok(DEFAULT_WORD));
        server.on("/search/hotList", q -> {
            JSONArray groups = new JSONArray();
            groups.add(group(0, videoNames("")));
            groups.add(group(6, names(AppStoreEndpoints.APPS, 1, "")));
            return ok(groups);
        });
        server.on("/search/suggest", q -> {
            JSONObject data = new JSONObject();
            data.put("keyWord", q.get("keyWord"));
            JSONArray tips = videoNames(q.get("keyWord"));
            tips.addAll(names(AppStoreEndpoints.APPS, 1, q.get("keyWord")));
            data.put("suggestList", tips);
            return ok(data);
        });
        server.on("/search/app", q -> {
            String word = JSON.parseObject(q.get("body")).getString("keyWord");
            JSONObject data = new JSONObject();
            JSONArray apps = AppStoreEndpoints.appsWhere(a -> a[1].toString().contains(word));
            data.put("appBriefInfoList", apps);
            data.put("total", apps.size());
            return ok(data);
        });
        server.on("/search/appTop", q -> ok(AppStoreEndpoints.appsWhere(a -> true)));
        server.on("/search/video", q -> {
            String word = JSON.parseObject(q.get("body")).getString("cnname");
            JSONArray videos = new JSONArray();
            for (long aid : VIDEOS) {
                if (!VideoEndpoints.nameOf(aid).contains(word)) continue;
                JSONObject video = video(aid);
                video.put("cnname", VideoEndpoints.nameOf(aid));
                videos.add(video);
            }
            JSONObject response = JSON.parseObject(ok(videos));
            response.put("page", page(videos.size()));
            return response.toJSONString();
        });
        server.on("/search/videoRecommend", q -> {
            String name = JSON.parseObject(q.get("body")).getString("name");
            JSONArray albums = new JSONArray();
            for (long aid : recommended(name)) {
                JSONObject album = new JSONObject();
                album.put("id", aid);
                album.put("cnname", VideoEndpoints.nameOf(aid));
                JSONArray cp = new JSONArray();
                cp.add(video(aid));
                album.put("cpAlbumInfoList", cp);
                albums.add(album);
            }
            JSONObject data = new JSONObject();
            data.put("isRelevant", albums.isEmpty() ? 0 : 1);
            data.put("name", name);
            data.put("positiveAlbumList", albums);
            JSONObject response = JSON.parseObject(ok(data));
            response.put("page", page(albums.size()));
            return response.toJSONString();
        });
    }

    /** The albums of VideoEndpoints' set (category 1's, then the named ones) whose name holds the word. */
    private static List<Long> recommended(String word) {
        List<Long> found = new ArrayList<>();
        for (long aid = 5001; VideoEndpoints.holds(aid); aid++) {
            if (VideoEndpoints.nameOf(aid).contains(word)) found.add(aid);
        }
        for (Object[] album : VideoEndpoints.ALBUMS) {
            if (album[1].toString().contains(word)) found.add((Long) album[0]);
        }
        return found;
    }

    private static JSONObject video(long aid) {
        JSONObject video = new JSONObject();
        video.put("aid", aid);
        video.put("uprightposter", "");
        JSONObject boot = new JSONObject();
        String param = "{\"package_name\":\"" + VideoEndpoints.appOf(aid) + "\"}";
        boot.put("bootparam", param);
        boot.put("apkparam", param);
        JSONArray bootinfo = new JSONArray();
        bootinfo.add(boot);
        video.put("bootinfo", bootinfo);
        return video;
    }

    private static JSONArray videoNames(String word) {
        JSONArray list = new JSONArray();
        for (long aid : VIDEOS) if (VideoEndpoints.nameOf(aid).contains(word)) list.add(VideoEndpoints.nameOf(aid));
        return list;
    }

    private static JSONArray names(Object[][] rows, int column, String word) {
        JSONArray list = new JSONArray();
        for (Object[] row : rows) if (row[column].toString().contains(word)) list.add(row[column]);
        return list;
    }

    private static JSONObject group(int type, JSONArray words) {
        JSONObject group = new JSONObject();
        group.put("type", type);
        group.put("hotSearchList", words);
        return group;
    }

    private static JSONObject page(int total) {
        JSONObject page = new JSONObject();
        page.put("pageNum", 1);
        page.put("pageSize", 20);
        page.put("total", total);
        return page;
    }

    private static String ok(Object data) {
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("msg", "success");
        response.put("data", data);
        return JSON.toJSONString(response);
    }
}
