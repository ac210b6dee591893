// Replacement backend (dynamic tab): the desktops' tab lists, a tab's components and each
// component's posters, in the shapes the app parses (dynamic/data/bean DeskTopTabListResponse,
// TabComponent, PosterContent). Paths are under the desktop URL the plates give (/desktop/). A tab
// list or component request must carry sn and sign, as DesktopDataRepository sends; otherwise the
// answer is an error code.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DynamicEndpoints implements BackendServer.Endpoints {
    /** Tabs: desktop id, desktop key, tab id, name, locked (1: stays in place). */
    static final Object[][] TABS = {
            {"5", "dynamic", 501, "推荐", 1}, {"5", "dynamic", 502, "电影", 0}, {"5", "dynamic", 503, "少儿", 0},
            {"2", "apps", 201, "精选", 0}, {"8", "vip", 801, "会员专区", 1},
    };
    /**
     * Components: tab id, component id, name, weight (a page lists them by falling weight), and a
     * tag with its message where the component has one (a content pool shows a round of its posters
     * at a time; its message names the video column it comes from).
     */
    static final List<Object[]> COMPONENTS = new ArrayList<>(List.of(new Object[][]{
            {501, 601, "热播推荐", 30}, {501, 602, "精彩专题", 20},
            {502, 603, "最新电影", 10, "content_pool_component", "{\"columnid\":\"12\",\"bid\":\"3\"}"},
            {503, 604, "少儿动画", 10}, {201, 611, "热门应用", 10}, {801, 621, "会员精选", 10},
    }));

    static {
        // 少儿 holds more than a page of components
        for (int i = 1; i <= 24; i++) {
            COMPONENTS.add(new Object[]{503, 640 + i, "少儿专区" + i, 100 - i});
        }
    }
    /**
     * Posters: component id, poster id, first title, tag, tag message, the poster site (0: none), and
     * the album of VideoEndpoints' set that a poster without a tag opens (its video detail). A tag
     * opens what its message names: a web page (ad_poster), a video category (entry_poster), an app
     * store category (app_poster).
     */
    static final Object[][] POSTERS = {
            {601, 7001, "星河往事", "", "", 0, 5101}, {601, 7002, "星河少年", "", "", 0, 5102},
            {601, 7003, "山海小镇", "", "", 0, 5103},
            {602, 7101, "夏日专题", "ad_poster", "https://example.com/topic", 0, 0},
            {602, 7102, "动作电影", "entry_poster", "{\"first_tagId\":\"1\",\"third_tagId\":\"101\",\"title\":\"电影\"}", 0, 0},
            {602, 7103, "我的收藏", "functionEntry", "collect", 0, 0},
            {603, 7201, "山海小镇", "", "", 1, 5103}, {603, 7202, "长河落日", "", "", 2, 5104},
            {603, 7203, "春风十里", "", "", 3, 5105}, {603, 7204, "雪落无声", "", "", 1, 5106},
            {603, 7205, "远山来信", "", "", 2, 5107}, {603, 7206, "海上花开", "", "", 3, 5108},
            {604, 7301, "小熊乐园", "", "", 0, 5109}, {611, 7401, "影音", "app_poster", "{\"classId\":\"2\"}", 0, 0},
            {621, 7501, "会员影院", "", "", 0, 5110},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/desktop/deskTop/v2/getDesktopTabList", this::tabList);
        server.on("/desktop/tab/getTabComponent", this::tabComponents);
        server.on("/desktop/json/component", this::posters);
    }

    private String tabList(Map<String, String> query) {
        String missing = missing(query, "desktopId", "desktopKey", "sn", "sign");
        if (missing != null) return error(missing);
        JSONArray tabs = new JSONArray();
        for (Object[] tab : TABS) {
            if (!tab[0].equals(query.get("desktopId")) || !tab[1].equals(query.get("desktopKey"))) continue;
            JSONObject head = new JSONObject();
            head.put("tabId", tab[2]);
            head.put("name", tab[3]);
            head.put("lockedStatus", tab[4]);
            head.put("showStatus", 1);
            head.put("weight", TABS.length - tabs.size());
            tabs.add(head);
        }
        if (tabs.isEmpty()) return error("no such desktop");
        JSONObject data = new JSONObject();
        data.put("desktopKey", query.get("desktopKey"));
        data.put("desktopTabList", tabs);
        return ok(data);
    }

    private String tabComponents(Map<String, String> query) {
        String missing = missing(query, "tabId", "weight", "pageSize", "sn", "sign");
        if (missing != null) return error(missing);
        int tabId = Integer.parseInt(query.get("tabId"));
        int below = Integer.parseInt(query.get("weight"));
        int pageSize = Integer.parseInt(query.get("pageSize"));
        List<Object[]> rows = new ArrayList<>();
        int lowest = Integer.MAX_VALUE;
        for (Object[] c : COMPONENTS) {
            if ((int) c[0] != tabId) continue;
            lowest = Math.min(lowest, (int) c[3]);
            if (below < 0 || (int) c[3] < below) rows.add(c);
        }
        rows.sort((a, b) -> (int) b[3] - (int) a[3]);
        JSONArray components = new JSONArray();
        for (Object[] c : rows.subList(0, Math.min(pageSize, rows.size()))) {
            JSONObject component = new JSONObject();
            component.put("componentId", c[1]);
            component.put("componentName", c[2]);
            component.put("weight", c[3]);
            component.put("templateId", 1);
            component.put("jsonUrl", "component?componentId=" + c[1]);
            if (c.length > 4) {
                component.put("tag", c[4]);
                component.put("tagMsg", c[5]);
            }
            // the tab's last component
            component.put("theLastOne", (int) c[3] == lowest ? 1 : 0);
            components.add(component);
        }
        String base = System.getProperty("backend.url") + "/desktop/";
        JSONObject data = new JSONObject();
        data.put("jsonServerUrl", base + "json/");
        data.put("picServerUrl", base + "pic/");
        data.put("simpleTabComponentEntityList", components);
        return ok(data);
    }

    /** A component's posters: a bare JSON array, as the component's JSON file holds them. */
    private String posters(Map<String, String> query) {
        JSONArray posters = new JSONArray();
        for (Object[] p : POSTERS) {
            if (!String.valueOf(p[0]).equals(query.get("componentId"))) continue;
            JSONObject poster = new JSONObject();
            poster.put("componentId", p[0]);
            poster.put("id", p[1]);
            poster.put("firstTitle", p[2]);
            poster.put("bgImage", "poster/" + p[1] + ".png");
            poster.put("tag", p[3]);
            poster.put("tagMsg", p[4]);
            if ((int) p[5] != 0) poster.put("posterSiteId", p[5]);
            if ((int) p[6] != 0) {
                // a video detail: open type 1, start content type 2, in the TV app that plays the album
                JSONObject start = new JSONObject();
                start.put("startContentType", 2);
                start.put("packageName", VideoEndpoints.appOf((int) p[6]));
                poster.put("openContentType", 1);
                poster.put("mediaId", p[6]);
                poster.put("apkStartInfoRequestParam", start);
            }
            posters.add(poster);
        }
        return posters.toJSONString();
    }

    private static String missing(Map<String, String> query, String... names) {
        for (String name : names) {
            if (query.getOrDefault(name, "").isEmpty()) return "missing " + name;
        }
        return null;
    }

    private static String ok(Object data) {
        JSONObject response = new JSONObject();
        response.put("code", 0);
        response.put("msg", "success");
        response.put("data", data);
        return response.toJSONString();
    }

    private static String error(String message) {
        JSONObject response = new JSONObject();
        response.put("code", 1);
        response.put("msg", message);
        return response.toJSONString();
    }
}
