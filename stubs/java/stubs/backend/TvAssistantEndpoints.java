// Replacement backend (part P8b): the TV assistant's app store (business/mall XML requests of
// com.selnolix.MultiScreen.util.URLUtils) in the shapes its parsers read. It answers from the list below.
package stubs.backend;

import java.util.Map;

final class TvAssistantEndpoints implements BackendServer.Endpoints {
    /** TV apps: id, name, package, version name, version code, category (sort), size, downloads. */
    static final String[][] APPS = {
            {"7", "Chess", "com.example.chess", "2.1", "21", "games", "2048", "12"},
            {"8", "Radio", "com.example.radio", "1.0", "10", "music", "4096", "30"},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/business/mall/getappinfobyappid", this::appInfo);
        server.on("/business/mall/savedownloadinfo", q -> result("savedownloadinfo", ""));
    }

    private String appInfo(Map<String, String> query) {
        for (String[] app : APPS) {
            if (app[0].equals(query.get("appid"))) {
                return result("getappinfobyappid", "<appinfo>" + fields(app)
                        + "<cutpic><pic>shots/" + app[0] + "-1.png</pic><pic>shots/" + app[0] + "-2.png</pic></cutpic>"
                        + "<description>" + app[1] + " for the TV</description></appinfo>");
            }
        }
        return result("getappinfobyappid", "");
    }

    static String fields(String[] app) {
        return "<appid>" + app[0] + "</appid><appname>" + app[1] + "</appname><package>" + app[2]
                + "</package><version>" + app[3] + "</version><code>" + app[4] + "</code><filesize>" + app[6]
                + "</filesize><downloadcount>" + app[7] + "</downloadcount><titlepic>icons/" + app[0]
                + ".png</titlepic><downloadurl>apks/" + app[2] + ".apk</downloadurl><update_date>2026-12-01</update_date>";
    }

    static String result(String cmd, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><cmd>" + cmd + "</cmd><successful>yes</successful>"
                + "<serveraddr>" + System.getProperty("backend.url") + "</serveraddr>" + body + "</result>";
    }
}
