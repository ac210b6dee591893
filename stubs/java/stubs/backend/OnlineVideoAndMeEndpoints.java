// Replacement backend: the legacy micro-video service's online-video and 'me' pages:
// the themes (theme: a theme's videos, of MicroVideoEndpoints' own, as ThemeParser reads them) and each user's
// favourites (getstore, paged; cancelstore; MicroVideoEndpoints' addstore adds), in the XML shape elvatro's
// CollectXmlParsing reads.
package stubs.backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OnlineVideoAndMeEndpoints implements BackendServer.Endpoints {
    /** One stored favourite: video id and name, and the date it was stored. */
    public static final class Store {
        public final String videoId;
        public final String name;
        public final String date;

        public Store(String videoId, String name, String date) {
            this.videoId = videoId;
            this.name = name;
            this.date = date;
        }
    }

    /** One theme: name, description and its videos (numids of MicroVideoEndpoints' videos). */
    private static final class Theme {
        final String name;
        final String description;
        final int[] videos;

        Theme(String name, String description, int... videos) {
            this.name = name;
            this.description = description;
            this.videos = videos;
        }
    }

    /** The themes the service holds, by numid. */
    private static final Map<Integer, Theme> THEMES = Map.of(
            1, new Theme("远方", "路上遇见的风景", 301, 302, 303),
            2, new Theme("热播精选", "大家都在看的短片", 1001, 1002, 1003, 1004));

    /** Each user's favourites, by userid, newest first. */
    public static final Map<String, List<Store>> STORES = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/theme", this::theme);
        server.on("/KKINTEF/KKMOBILE/minitv/getstore", this::getStore);
        server.on("/KKINTEF/KKMOBILE/minitv/cancelstore", this::cancelStore);
    }

    /** One theme by its numid; an unknown numid answers with no theme element. */
    private String theme(Map<String, String> query) {
        Theme theme = THEMES.get(Integer.valueOf(query.getOrDefault("numid", "-1")));
        StringBuilder xml = new StringBuilder("<result><cmd>theme</cmd><successful>yes</successful>");
        if (theme != null) {
            xml.append("<theme><theme_name>").append(theme.name).append("</theme_name><description>")
                    .append(theme.description).append("</description><video_count>").append(theme.videos.length)
                    .append("</video_count>");
            for (int numid : theme.videos) {
                xml.append("<data><numid>").append(numid).append("</numid><video_name>")
                        .append(MicroVideoEndpoints.video(String.valueOf(numid))[1]).append("</video_name></data>");
            }
            xml.append("</theme>");
        }
        return xml.append("</result>").toString();
    }

    static List<Store> storesOf(String userid) {
        return STORES.computeIfAbsent(userid == null ? "" : userid, id -> new CopyOnWriteArrayList<>());
    }

    /** One page of a user's favourites; pagenum counts from 1. */
    private String getStore(Map<String, String> query) {
        List<Store> stores = storesOf(query.get("userid"));
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "10"));
        StringBuilder xml = new StringBuilder("<result><cmd>getstore</cmd><successful>yes</successful>")
                .append("<totalcount>").append(stores.size()).append("</totalcount>")
                .append("<pagecount>").append((stores.size() + size - 1) / size).append("</pagecount>");
        for (int i = (page - 1) * size; i >= 0 && i < stores.size() && i < page * size; i++) {
            Store store = stores.get(i);
            xml.append("<store><storeid>").append(i + 1).append("</storeid><videoid>").append(store.videoId)
                    .append("</videoid><video_name>").append(store.name).append("</video_name><store_date>")
                    .append(store.date).append("</store_date></store>");
        }
        return xml.append("</result>").toString();
    }

    /** Removes a user's favourite; a video the user has not stored is refused. */
    private String cancelStore(Map<String, String> query) {
        List<Store> stores = storesOf(query.get("userid"));
        boolean removed = stores.removeIf(store -> store.videoId.equals(query.get("videoid")));
        return "<result><cmd>cancelstore</cmd><successful>" + (removed ? "yes" : "no") + "</successful></result>";
    }
}
