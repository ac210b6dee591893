// Replacement backend: the legacy micro-video service (part P10), answering in the XML shape the
// microEyeshot parsers read (<result><cmd/><successful/><data>...</data></result>).
package stubs.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MicroVideoEndpoints implements BackendServer.Endpoints {
    /** The hot videos the server holds: numid, name, heat rate. */
    private static final Object[][] HOT_VIDEOS = {
            {101, "Harbour at dawn", 88},
            {102, "Mountain rain", 75},
    };

    /** Each user's profile fields (sex, nickname, ...) as uploaduserinfo last set them, by userid. */
    public static final Map<String, Map<String, String>> PROFILES = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/hotvideo", this::hotVideo);
        server.on("/KKINTEF/KKMOBILE/minitv/uploaduserinfo", this::uploadUserInfo);
    }

    /** Stores the non-empty fields of a signed-in user's profile; a post without a userid is refused. */
    private String uploadUserInfo(Map<String, String> form) {
        String userid = form.get("userid");
        boolean known = userid != null && !userid.isEmpty();
        if (known) {
            Map<String, String> profile = PROFILES.computeIfAbsent(userid, id -> new ConcurrentHashMap<>());
            for (String field : new String[]{"head_photo", "nickname", "sex", "birthday", "location", "introduction"}) {
                String value = form.get(field);
                if (value != null && !value.isEmpty()) {
                    profile.put(field, value);
                }
            }
        }
        return "<result><cmd>uploaduserinfo</cmd><successful>" + (known ? "yes" : "no") + "</successful></result>";
    }

    private String hotVideo(Map<String, String> query) {
        StringBuilder xml = new StringBuilder("<result><cmd>hotvideo</cmd><successful>yes</successful>");
        for (Object[] video : HOT_VIDEOS) {
            xml.append("<data><numid>").append(video[0]).append("</numid><video_name>").append(video[1])
                    .append("</video_name><heat_rate>").append(video[2]).append("</heat_rate></data>");
        }
        return xml.append("</result>").toString();
    }
}
