// Replacement for the upload server's calls (newmodel/upload/net/UploadApi): hands out a new media
// id for each upload token asked for and keeps each media's state, as the app's upload pages use them.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;

public final class UploadEndpoints implements BackendServer.Endpoints {
    private final List<String> names = new ArrayList<>();

    @Override
    public void register(BackendServer server) {
        server.on("/upload/getUploadToken", query -> {
            if (query.get("filename") == null || query.get("sign") == null) {
                return "{\"success\":false,\"message\":\"missing parameter\",\"code\":400,\"time\":\"0\"}";
            }
            synchronized (names) {
                names.add(query.get("mname"));
                return "{\"success\":true,\"message\":\"\",\"code\":0,\"time\":\"" + query.get("time")
                        + "\",\"data\":{\"mid\":" + names.size() + "}}";
            }
        });
        server.on("/upload/getUploadStatusByUpUser", query -> {
            StringBuilder data = new StringBuilder();
            synchronized (names) {
                for (int i = 0; i < names.size(); i++) {
                    data.append(i == 0 ? "" : ",").append("{\"mid\":").append(i + 1)
                            .append(",\"mname\":\"").append(names.get(i)).append("\",\"status\":1}");
                }
            }
            return "{\"success\":true,\"message\":\"\",\"code\":0,\"time\":\"0\",\"data\":[" + data + "]}";
        });
    }
}
