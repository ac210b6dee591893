// Replacement backend: the online videos' episode lists and the Baidu cloud's
// streaming address (a cloud service, not rebuilt).
// - /epg/episodes?id=N: a series' episodes (JSON after "var yyitem=", format "video"), each with its
//   page and play address and whether it is for VIPs only; an unknown series has no episodes.
// - /rest/2.0/pcs/file?method=streaming&path=P&type=T: an HLS playlist of the stored file P in
//   ten-second pieces; a request without a path is refused.
package stubs.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EpisodeEndpoints implements BackendServer.Endpoints {
    /** The series the service holds: id -> {name, episode count}. */
    public static final Map<String, Object[]> SERIES = new ConcurrentHashMap<>(Map.of(
            "31", new Object[]{"Harbour Lights", 3},
            "32", new Object[]{"The Long Evening Show", 2}));

    /** The episodes only a VIP may watch, as "series-episode". */
    public static final java.util.Set<String> VIP = ConcurrentHashMap.newKeySet();

    @Override
    public void register(BackendServer server) {
        server.on("/epg/episodes", this::episodes);
        server.on("/rest/2.0/pcs/file", query -> {
            String path = query.get("path");
            if (!"streaming".equals(query.get("method")) || path == null || path.isEmpty()) {
                throw new IllegalArgumentException("no file to stream");
            }
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
            for (int piece = 0; piece < 3; piece++) {
                playlist.append("#EXTINF:10,\n").append(path).append('?').append(query.get("type"))
                        .append("&ts=").append(piece).append('\n');
            }
            return playlist.append("#EXT-X-ENDLIST\n").toString();
        });
    }

    private String episodes(Map<String, String> query) {
        String id = query.get("id");
        Object[] series = id == null ? null : SERIES.get(id);
        if (series == null) {
            return "var yyitem={\"format\":\"video\",\"page\":1,\"total\":0,\"countvi\":0}";
        }
        String base = System.getProperty("backend.url");
        StringBuilder json = new StringBuilder("var yyitem={\"title\":\"").append(series[0])
                .append("\",\"format\":\"video\",\"page\":1,\"total\":").append(series[1]).append(",\"countvi\":").append(series[1]).append(",\"cates\":[");
        for (int episode = 1; episode <= (Integer) series[1]; episode++) {
            json.append(episode == 1 ? "" : ",").append("{\"title\":\"").append(episode)
                    .append("\",\"format\":\"video\",\"url\":\"").append(base).append("/series/").append(id).append('/')
                    .append(episode).append("\",\"play_url\":\"").append(base).append("/media/").append(id).append('-')
                    .append(episode).append(".mp4\",\"vip_type\":").append(VIP.contains(id + "-" + episode) ? 1 : 0).append('}');
        }
        return json.append("]}").toString();
    }
}
