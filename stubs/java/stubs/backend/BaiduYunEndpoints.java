// Replacement backend: the Baidu cloud's streaming address (a cloud service, not rebuilt: part P10).
// Asked for a stored file's stream (method=streaming, path, type), it answers an HLS playlist of
// that file in ten-second pieces; a request without a path is refused.
package stubs.backend;

public final class BaiduYunEndpoints implements BackendServer.Endpoints {
    @Override
    public void register(BackendServer server) {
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
}
