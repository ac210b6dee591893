// Replacement backend: the legacy home's recommended phone apps, a page of the list and one
// app's details, in the XML that entity/AppList and entity/AppDetail parse. It answers from the list below.
package stubs.backend;

import java.util.Map;

final class RecommendEndpoints implements BackendServer.Endpoints {
    /** Apps: id, name, package, type, size, downloads, description, update date. */
    static final String[][] APPS = {
            {"301", "遥控助手", "com.example.remote", "1", "1048576", "3200", "用手机遥控电视。", "2026-11-20 09:00:00"},
            {"302", "相册投屏", "com.example.photos", "2", "2097152", "870", "把照片投到电视上。", "2026-11-28 18:30:00"},
            {"303", "儿歌大全", "com.example.songs", "1", "5242880", "15000", "孩子爱听的儿歌。", "2026-12-02 12:00:00"},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/business/mall/getrecommendapplist", this::list);
        server.on("/business/mall/getrecommendappinfo", this::detail);
    }

    private String list(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "10"));
        StringBuilder xml = head("getrecommendapplist").append("<total>").append(APPS.length)
                .append("</total><current>").append(page).append("</current><applist>");
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(APPS.length, page * size); i++) {
            String[] app = APPS[i];
            xml.append("<appinfo><appid>").append(app[0]).append("</appid><appname>").append(app[1])
                    .append("</appname><pic>icons/").append(app[0]).append(".png</pic><package>").append(app[2])
                    .append("</package><size>").append(app[4]).append("</size><downloadcount>").append(app[5])
                    .append("</downloadcount><type>").append(app[3]).append("</type></appinfo>");
        }
        return xml.append("</applist></result>").toString();
    }

    private String detail(Map<String, String> query) {
        StringBuilder xml = head("getrecommendappinfo").append("<record>");
        for (String[] app : APPS) {
            if (app[0].equals(query.get("appid"))) {
                xml.append("<appid>").append(app[0]).append("</appid><appname>").append(app[1])
                        .append("</appname><version>1.0.0</version><code>1</code><package>").append(app[2])
                        .append("</package><size>").append(app[4]).append("</size><pic>icons/").append(app[0])
                        .append(".png</pic><description>").append(app[6]).append("</description><downloadcount>")
                        .append(app[5]).append("</downloadcount><downloadurl>apks/").append(app[2])
                        .append(".apk</downloadurl><update_date>").append(app[7]).append("</update_date>");
            }
        }
        return xml.append("</record></result>").toString();
    }

    private static StringBuilder head(String cmd) {
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><cmd>").append(cmd)
                .append("</cmd><successful>yes</successful><serveraddr>").append(System.getProperty("backend.url"))
                .append("</serveraddr>");
    }
}
