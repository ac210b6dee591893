// Replacement backend: the live server (the live pages of MultiScreen/model/box/live), under
// /json3 as the app's EPG server URL has it: the live settings (live sources with their TV apps), a
// platform's channels by category and its recommended channels. Unknown platforms have no channels.
package stubs.backend;

final class LiveEndpoints implements BackendServer.Endpoints {
    /** Each platform: id, shown name, its satellite category, its TV app (name, package). */
    private static final String[][] PLATFORMS = {
            {"hdp", "Live A", "Satellite", "Live A player", "tv.live.a"},
            {"tvlive", "Live B", "Satellite", "Live B player", "tv.live.b"},
            {"newlive", "Live C", "Satellite", "Live C player", "tv.live.c"},
    };
    /** Each channel: platform, category, id, name, programme now on, recommended. */
    private static final String[][] CHANNELS = {
            {"hdp", "CCTV", "1", "CCTV-1", "News", "yes"},
            {"hdp", "CCTV", "5", "CCTV-5", "Football", "no"},
            {"hdp", "Satellite", "101", "Hunan TV", "Variety show", "yes"},
            {"hdp", "Local", "201", "City TV", "Weather", "no"},
            {"hdp", "HD", "301", "CCTV-1 HD", "News", "no"},
            {"tvlive", "CCTV", "1", "CCTV-1", "News", "yes"},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/json3/live/config", q -> config());
        server.on("/json3/live/channels", q -> channels(q.get("platform")));
        server.on("/json3/live/recommend", q -> recommend(q.get("platform")));
    }

    private static String config() {
        StringBuilder sources = new StringBuilder();
        for (String[] p : PLATFORMS) {
            sources.append(sources.length() == 0 ? "" : ",").append("{\"platform\":\"").append(p[0])
                    .append("\",\"name\":\"").append(p[1]).append("\",\"weishi\":\"").append(p[2])
                    .append("\",\"app\":{\"appName\":\"").append(p[3]).append("\",\"packageName\":\"").append(p[4])
                    .append("\",\"downloadUrl\":\"http://127.0.0.1/apk/").append(p[4])
                    .append(".apk\",\"version\":\"1.0\",\"versionCode\":\"1\",\"appSize\":1024}}");
        }
        return "{\"liveShow\":true,\"imFree\":\"true\",\"epgSource\":0,\"sources\":[" + sources + "]}";
    }

    private static String channels(String platform) {
        StringBuilder categories = new StringBuilder();
        String current = null;
        for (String[] c : CHANNELS) {
            if (!c[0].equals(platform)) {
                continue;
            }
            if (!c[1].equals(current)) {
                categories.append(current == null ? "" : "]},").append("{\"name\":\"").append(c[1]).append("\",\"channels\":[");
                current = c[1];
            } else {
                categories.append(',');
            }
            categories.append(channel(c, false));
        }
        return "{\"categories\":[" + categories + (current == null ? "" : "]}") + "]}";
    }

    private static String recommend(String platform) {
        StringBuilder channels = new StringBuilder();
        for (String[] c : CHANNELS) {
            if (c[0].equals(platform) && c[5].equals("yes")) {
                channels.append(channels.length() == 0 ? "" : ",").append(channel(c, true));
            }
        }
        return "{\"channels\":[" + channels + "]}";
    }

    private static String channel(String[] c, boolean withCategory) {
        return "{\"id\":\"" + c[2] + "\",\"name\":\"" + c[3] + "\",\"program\":\"" + c[4] + "\""
                + (withCategory ? ",\"category\":\"" + c[1] + "\"" : "") + "}";
    }
}
