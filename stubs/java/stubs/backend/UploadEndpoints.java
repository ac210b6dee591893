// Replacement for the upload server's calls (newmodel/upload/net/UploadApi) and for the cloud storage that
// the files go to: an upload token records a new media (its uploader, name and the cloud's media id) and
// hands out where its file goes, with a token that a refresh replaces; the cloud (/cloud/upload) keeps the
// bytes sent with a media's current token; a media is uploaded once the server is told so and the cloud
// holds its file, and a removed one is no longer listed.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadEndpoints implements BackendServer.Endpoints {
    /** The files the cloud keeps, by the cloud's media id. */
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private static final class Media {
        String uid, name, mediaId, token;
        boolean noticed;
    }

    private final Map<Integer, Media> medias = new LinkedHashMap<>();
    private int lastMid;

    @Override
    public void register(BackendServer server) {
        String cloud = server.url() + "/cloud/upload";
        server.on("/upload/getUploadToken", query -> {
            if (query.get("filename") == null || query.get("sign") == null) {
                return answer(false, "missing parameter", null);
            }
            Media media = new Media();
            media.uid = query.get("uid");
            media.name = query.get("mname");
            media.mediaId = UUID.randomUUID().toString();
            media.token = UUID.randomUUID().toString();
            synchronized (medias) {
                medias.put(++lastMid, media);
                return answer(true, "", "{\"mid\":" + lastMid + ",\"mediaId\":\"" + media.mediaId
                        + "\",\"uploadUrl\":\"" + uploadUrl(cloud, media) + "\"}");
            }
        });
        server.on("/upload/refreshUploadToken", query -> {
            synchronized (medias) {
                Media media = byMediaId(query.get("mediaId"));
                if (media == null) {
                    return answer(false, "no such media", null);
                }
                media.token = UUID.randomUUID().toString();
                return answer(true, "", "{\"uploadUrl\":\"" + uploadUrl(cloud, media) + "\"}");
            }
        });
        server.on("/cloud/upload", query -> {
            Media media;
            synchronized (medias) {
                media = byMediaId(query.get("mediaId"));
                if (media == null || !media.token.equals(query.get("token"))) {
                    throw new IllegalStateException("upload token refused");
                }
            }
            FILES.put(media.mediaId, query.get("body").getBytes(StandardCharsets.ISO_8859_1));
            return answer(true, "", null);
        });
        server.on("/upload/noticeUploadStatus", query -> {
            synchronized (medias) {
                Media media = medias.get(Integer.valueOf(query.get("mid")));
                if (media == null || !media.mediaId.equals(query.get("mediaId"))) {
                    return answer(false, "no such media", null);
                }
                media.noticed = "success".equals(query.get("uploadStatus"));
                return answer(true, "", null);
            }
        });
        server.on("/upload/getUploadStatusByUpUser", query -> {
            StringBuilder data = new StringBuilder();
            synchronized (medias) {
                for (Map.Entry<Integer, Media> entry : medias.entrySet()) {
                    Media media = entry.getValue();
                    if (media.uid.equals(query.get("uid"))) {
                        boolean uploaded = media.noticed && FILES.containsKey(media.mediaId);
                        data.append(data.length() == 0 ? "" : ",").append("{\"mid\":").append(entry.getKey())
                                .append(",\"mname\":").append(JSON.toJSONString(media.name))
                                .append(",\"status\":").append(uploaded ? 1 : 0).append("}");
                    }
                }
            }
            return answer(true, "", "[" + data + "]");
        });
        server.on("/upload/delStreamMediaInfo", query -> {
            JSONObject body = JSON.parseObject(query.get("body"));
            synchronized (medias) {
                for (Object mid : body.getJSONArray("mids")) {
                    Media media = medias.get((Integer) mid);
                    if (media != null && media.uid.equals(body.getString("uid"))) {
                        medias.remove(mid);
                        FILES.remove(media.mediaId);
                    }
                }
            }
            return answer(true, "", null);
        });
    }

    /** The media whose file the cloud keeps under mediaId; callers hold the lock on medias. */
    private Media byMediaId(String mediaId) {
        return medias.values().stream().filter(m -> m.mediaId.equals(mediaId)).findFirst().orElse(null);
    }

    private static String uploadUrl(String cloud, Media media) {
        return cloud + "?mediaId=" + media.mediaId + "&token=" + media.token;
    }

    private static String answer(boolean success, String message, String data) {
        return "{\"success\":" + success + ",\"message\":\"" + message + "\",\"code\":" + (success ? 0 : 400)
                + ",\"time\":\"0\",\"data\":" + data + "}";
    }
}
