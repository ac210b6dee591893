// Replacement backend: the app store (categories, the apps of a category, a topic's apps, an app's
// details and recommendations, the lookup by package name) in the shapes the app parses
// (com.selnolix.repository.entity.*). It answers from the lists below.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class AppStoreEndpoints implements BackendServer.Endpoints {
    /** Categories: id, name, parent id (0 = top level). */
    static final Object[][] CATEGORIES = {
            {1, "游戏", 0}, {2, "影音", 0}, {11, "休闲", 1}, {21, "视频", 2},
            {111, "消除", 11}, {112, "竞速", 11}, {211, "电影", 21},
    };
    /** Apps: id, name, package, category (third level), version code, version name, size, downloads. */
    static final Object[][] APPS = {
            {101, "方块消除", "com.example.blocks", 111, 3, "1.2.0", 2_400_000, 1200},
            {102, "赛车", "com.example.racing", 112, 7, "2.0.1", 35_000_000, 56000},
            {201, "影视大全", "com.example.movies", 211, 12, "5.1.3", 18_000_000, 230000},
    };
    /** Topics: id, name, the ids of the apps it lists. */
    static final Object[][] TOPICS = {{1, "热门游戏", List.of(101, 102)}, {2, "影音必备", List.of(201)}};

    @Override
    public void register(BackendServer server) {
        server.on("/appstore/classify/list", q -> ok(categories(Integer.parseInt(q.getOrDefault("classifyId", "0")))));
        server.on("/appstore/app/category", q -> {
            JSONArray apps = appsWhere(a -> a[3].toString().equals(q.get("categoryId")));
            int size = Integer.parseInt(q.getOrDefault("pageSize", "20"));
            int from = Math.min(apps.size(), (Integer.parseInt(q.getOrDefault("pageNumber", "1")) - 1) * size);
            JSONObject data = new JSONObject();
            data.put("appBriefInfoList", new JSONArray(apps.subList(from, Math.min(apps.size(), from + size))));
            data.put("total", apps.size());
            return ok(data);
        });
        server.on("/appstore/topic/apps", q -> {
            for (Object[] topic : TOPICS) {
                if (!topic[0].toString().equals(q.get("id"))) continue;
                JSONObject data = new JSONObject();
                data.put("topicName", topic[1]);
                data.put("background", "");
                data.put("oneKeyDownload", 0);
                data.put("topicAppList", appsWhere(a -> ((List<?>) topic[2]).contains(a[0])));
                return ok(data);
            }
            return error("no topic " + q.get("id"));
        });
        server.on("/appstore/app/detail", q -> {
            JSONArray apps = appsWhere(a -> a[0].toString().equals(q.get("appId")));
            if (apps.isEmpty()) return error("no app " + q.get("appId"));
            JSONObject app = apps.getJSONObject(0);
            app.put("introduction", app.getString("appName") + "，电视上用的应用。");
            app.put("imageList", new JSONArray());
            app.put("tagList", new JSONArray());
            app.put("developer", "example");
            app.put("updateInfo", "");
            app.put("apkUpdateTime", app.getString("updateTime"));
            return ok(app);
        });
        server.on("/appstore/app/recommend", q -> ok(appsWhere(a -> a[3].toString().equals(q.get("classifyId"))
                || categoryParent((Integer) a[3]).toString().equals(q.get("classifyId")))));
        server.on("/appstore/app/searchAppWithPackageName", q -> {
            JSONArray apps = appsWhere(a -> a[2].equals(q.get("packageName")));
            return apps.isEmpty() ? error("no app " + q.get("packageName")) : ok(apps.getJSONObject(0));
        });
    }

    interface AppFilter {
        boolean test(Object[] app);
    }

    private static Integer categoryParent(int id) {
        for (Object[] c : CATEGORIES) if ((Integer) c[0] == id) return (Integer) c[2];
        return 0;
    }

    private static JSONObject category(int id) {
        for (Object[] c : CATEGORIES) {
            if ((Integer) c[0] == id) {
                JSONObject o = new JSONObject();
                o.put("id", c[0]);
                o.put("name", c[1]);
                o.put("parentId", c[2]);
                return o;
            }
        }
        return null;
    }

    private static JSONArray categories(int parentId) {
        JSONArray list = new JSONArray();
        for (Object[] c : CATEGORIES) if ((Integer) c[2] == parentId) list.add(category((Integer) c[0]));
        return list;
    }

    static JSONArray appsWhere(AppFilter filter) {
        JSONArray list = new JSONArray();
        for (Object[] a : APPS) {
            if (!filter.test(a)) continue;
            JSONObject app = new JSONObject();
            app.put("appId", a[0]);
            app.put("appName", a[1]);
            app.put("packageName", a[2]);
            app.put("icon", "");
            app.put("apkFileUrl", "http://127.0.0.1/apk/" + a[2] + ".apk");
            app.put("versionCode", a[4]);
            app.put("versionName", a[5]);
            app.put("fileSize", a[6]);
            app.put("downloadNum", a[7]);
            app.put("score", 5);
            app.put("shortComment", a[1]);
            app.put("source", 0);
            app.put("minSupportSdk", 19);
            app.put("updateTime", "2020-01-01 00:00:00");
            int second = (Integer) a[3];
            app.put("secondClassifyId", second);
            app.put("secondClassify", category(second));
            app.put("firstClassifyId", categoryParent(second));
            app.put("firstClassify", category(categoryParent(second)));
            app.put("thirdClassifyId", 0);
            app.put("thirdClassify", null);
            list.add(app);
        }
        return list;
    }

    private static String ok(Object data) {
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("msg", "success");
        response.put("data", data);
        return JSON.toJSONString(response);
    }

    private static String error(String msg) {
        JSONObject response = new JSONObject();
        response.put("code", 1);
        response.put("msg", msg);
        return response.toJSONString();
    }
}
