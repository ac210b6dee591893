// Replacement backend: the legacy micro-video service (part P10), answering in the XML shape the
// microEyeshot parsers read (<result><cmd/><successful/><data>...</data></result>).
package stubs.backend;

import java.util.Map;

final class MicroVideoEndpoints implements BackendServer.Endpoints {
    /** The hot videos the server holds: numid, name, heat rate. */
    private static final Object[][] HOT_VIDEOS = {
            {101, "Harbour at dawn", 88},
            {102, "Mountain rain", 75},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/hotvideo", this::hotVideo);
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
