// Replacement backend: the set-top-box guide's location service (STBSetting): provinces,
// their cities, each city's operators and each operator's boxes, in the XML the guide's threads
// read (<successful>yes</successful> then <tag id="N">name</tag> items).
package stubs.backend;

import java.util.Map;

final class StbGuideEndpoints implements BackendServer.Endpoints {
    /** Each row: parent id (0 for a province), own id, name. */
    private static final Object[][] PROVINCES = {{0, 1, "全国"}, {0, 11, "Guangdong"}, {0, 12, "Sichuan"}};
    private static final Object[][] CITIES = {{11, 1101, "Shenzhen"}, {11, 1102, "Guangzhou"}, {12, 1201, "Chengdu"}};
    private static final Object[][] OPERATORS = {{1101, 501, "Tianwei Cable"}, {1201, 502, "Sichuan Cable"}};
    private static final Object[][] BOXES = {{501, 9001, "HD box S1"}, {501, 9002, "HD box S2"}, {502, 9003, "Smart box"}};

    private static final String BASE = "/intef/mobile/smartguide";

    @Override
    public void register(BackendServer server) {
        server.on(BASE + "/getprovinceinfo", q -> list(PROVINCES, "province", null));
        server.on(BASE + "/getcitybyprov", q -> list(CITIES, "city", q.get("provinceid")));
        server.on(BASE + "/getoperbycity", q -> list(OPERATORS, "operator", q.get("cityid")));
        server.on(BASE + "/getboxbyoper", q -> list(BOXES, "box", q.get("operatorid")));
    }

    private static String list(Object[][] rows, String tag, String parent) {
        StringBuilder xml = new StringBuilder("<result><successful>yes</successful>");
        for (Object[] row : rows) {
            if (parent == null || String.valueOf(row[0]).equals(parent)) {
                xml.append('<').append(tag).append(" id=\"").append(row[1]).append("\">").append(row[2])
                        .append("</").append(tag).append('>');
            }
        }
        return xml.append("</result>").toString();
    }
}
