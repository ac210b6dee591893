// Replacement backend (dynamic tab pages): the component templates a tab page lays its
// components out by (dynamic/data/bean TemplateResponse) and each tab's fresh date
// (TabFreshDate), under the desktop URL the plates give (/desktop/). A request without sn or sign,
// or for a template or tab it does not hold, gets an error code.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class DesktopTemplateEndpoints implements BackendServer.Endpoints {
    /** Templates: id, name, width, height, with a title (1) or not, layout style of its poster sites. */
    static final Object[][] TEMPLATES = {{1, "三海报横排", 1000, 300, 1, 1}};
    /** Poster sites: template id, site id, x, y, width, height. */
    static final int[][] SITES = {{1, 1, 0, 40, 320, 240}, {1, 2, 340, 40, 320, 240}, {1, 3, 680, 40, 320, 240}};
    /** The date every tab's content last changed. */
    static final long TAB_FRESH_DATE = 1700000000000L;

    @Override
    public void register(BackendServer server) {
        server.on("/desktop/template", this::template);
        server.on("/desktop/tab/queryTabFreshDate", this::tabFreshDate);
    }

    private String template(Map<String, String> query) {
        if (unsigned(query)) return error("missing sn or sign");
        for (Object[] t : TEMPLATES) {
            if (!String.valueOf(t[0]).equals(query.get("templateId"))) continue;
            JSONArray sites = new JSONArray();
            for (int[] s : SITES) {
                if (s[0] != (int) t[0]) continue;
                JSONObject site = new JSONObject();
                site.put("posterSiteId", s[1]);
                site.put("axisX", s[2]);
                site.put("axisY", s[3]);
                site.put("width", s[4]);
                site.put("height", s[5]);
                site.put("layoutStyle", t[5]);
                sites.add(site);
            }
            JSONObject data = new JSONObject();
            data.put("templateId", t[0]);
            data.put("name", t[1]);
            data.put("width", t[2]);
            data.put("height", t[3]);
            data.put("titleExisted", t[4]);
            data.put("posterSiteList", sites);
            return ok(data);
        }
        return error("no such template");
    }

    private String tabFreshDate(Map<String, String> query) {
        if (unsigned(query)) return error("missing sn or sign");
        for (Object[] tab : DynamicEndpoints.TABS) {
            if (!String.valueOf(tab[2]).equals(query.get("tabId"))) continue;
            JSONObject data = new JSONObject();
            data.put("tabId", tab[2]);
            data.put("tabFreshDate", TAB_FRESH_DATE);
            return ok(data);
        }
        return error("no such tab");
    }

    private static boolean unsigned(Map<String, String> query) {
        return query.getOrDefault("sn", "").isEmpty() || query.getOrDefault("sign", "").isEmpty();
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
