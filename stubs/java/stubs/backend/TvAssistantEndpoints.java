// Replacement backend: the TV assistant's app store (business/mall XML requests of
// com.selnolix.MultiScreen.util.URLUtils) in the shapes its parsers read. It answers from the list below and the
// downloads it records (savedownloadinfo adds one to the app's download count).
package stubs.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TvAssistantEndpoints implements BackendServer.Endpoints {
    /** TV apps: id, name, package, version name, version code, category (sort), size, downloads. */
    static final String[][] APPS = {
            {"7", "Chess", "com.example.chess", "2.1", "21", "Games", "2048", "12"},
            {"8", "Radio", "com.example.radio", "1.0", "10", "Film and music", "4096", "30"},
            {"9", "Go", "com.example.go", "3.0", "30", "Games", "1024", "5"},
    };

    /** The downloads recorded since the server started, by app id. */
    private static final Map<String, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        DOWNLOADS.clear();
        server.on("/business/mall/getappinfobyappid", this::appInfo);
        server.on("/business/mall/savedownloadinfo", this::saveDownload);
        server.on("/business/mall/gethotapplistinfo", q -> hotList());
        server.on("/business/mall/getapplistinfobysortid", q -> records("getapplistinfobysortid", q.get("sortname"), null));
        server.on("/business/mall/searchapp", q -> records("searchapp", null, q.get("keyword")));
        server.on("/business/mall/getkeywordlist", q -> result("getkeywordlist",
                "<record><keyword>Chess</keyword><orderid>2</orderid></record><record><keyword>Radio</keyword><orderid>1</orderid></record>"));
    }

    private String appInfo(Map<String, String> query) {
        for (String[] app : APPS) {
            if (app[0].equals(query.get("appid"))) {
                return result("getappinfobyappid", "<appinfo>" + fields(app)
                        + "<cutpic><pic>shots/" + app[0] + "-1.png</pic><pic>shots/" + app[0] + "-2.png</pic></cutpic></appinfo>");
            }
        }
        return result("getappinfobyappid", "");
    }

    /** Records one download of a known app; an unknown app id is refused. */
    private String saveDownload(Map<String, String> query) {
        for (String[] app : APPS) {
            if (app[0].equals(query.get("appid"))) {
                DOWNLOADS.merge(app[0], 1, Integer::sum);
                return result("savedownloadinfo", "");
            }
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><cmd>savedownloadinfo</cmd><successful>no</successful></result>";
    }

    /** The home page: one banner, the recommended apps (all, by downloads) and each category with its apps. */
    private String hotList() {
        StringBuilder body = new StringBuilder("<zd_info><record><billname>Chess</billname><pic>banners/7.png</pic><appid>7</appid></record></zd_info><sy_info>");
        for (String[] app : APPS) {
            body.append("<record>").append(fields(app)).append("<orderid>").append(app[7]).append("</orderid></record>");
        }
        body.append("</sy_info><app_sort_info>");
        for (String sort : new String[] {"Film and music", "Games"}) {
            body.append("<sortname sortname=\"").append(sort).append("\">");
            for (String[] app : APPS) {
                if (app[5].equals(sort)) {
                    body.append("<appid>").append(app[0]).append("</appid><appname>").append(app[1]).append("</appname>");
                }
            }
            body.append("</sortname>");
        }
        return result("gethotapplistinfo", body.append("</app_sort_info>").toString());
    }

    /** The apps of a category, or those whose name holds the keyword: one page with all of them. */
    private String records(String cmd, String sort, String keyword) {
        StringBuilder body = new StringBuilder();
        int total = 0;
        for (String[] app : APPS) {
            if ((sort != null && app[5].equals(sort)) || (keyword != null && app[1].toLowerCase().contains(keyword.toLowerCase()))) {
                if (keyword != null) {
                    // a search hit: the app, then its store entry
                    body.append("<record><appid>").append(app[0]).append("</appid><appname>").append(app[1])
                            .append("</appname><titlepic>icons/").append(app[0]).append(".png</titlepic><appinfo>")
                            .append(fields(app)).append("</appinfo></record>");
                } else {
                    body.append("<record>").append(fields(app)).append("<orderid>").append(app[7]).append("</orderid></record>");
                }
                total++;
            }
        }
        return result(cmd, "<total>" + total + "</total><current>1</current>" + body);
    }

    static String fields(String[] app) {
        return "<appid>" + app[0] + "</appid><appname>" + app[1] + "</appname><package>" + app[2]
                + "</package><version>" + app[3] + "</version><code>" + app[4] + "</code><filesize>" + app[6]
                + "</filesize><downloadcount>" + (Integer.parseInt(app[7]) + DOWNLOADS.getOrDefault(app[0], 0)) + "</downloadcount><titlepic>icons/" + app[0]
                + ".png</titlepic><downloadurl>apks/" + app[2] + ".apk</downloadurl><update_date>2026-12-01</update_date>"
                + "<description>" + app[1] + " for the TV</description>";
    }

    static String result(String cmd, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><cmd>" + cmd + "</cmd><successful>yes</successful>"
                + "<serveraddr>" + System.getProperty("backend.url") + "</serveraddr>" + body + "</result>";
    }
}
