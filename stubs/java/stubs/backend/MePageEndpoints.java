// Replacement backend: the legacy micro-video service's 'me' pages (part P10b): each user's
// favourites (getstore, paged; cancelstore), in the XML shape elvatro's CollectXmlParsing reads.
package stubs.backend;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MePageEndpoints implements BackendServer.Endpoints {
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

    /** Each user's favourites, by userid, newest first. */
    public static final Map<String, List<Store>> STORES = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/getstore", this::getStore);
        server.on("/KKINTEF/KKMOBILE/minitv/cancelstore", this::cancelStore);
    }

    private static List<Store> storesOf(String userid) {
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
