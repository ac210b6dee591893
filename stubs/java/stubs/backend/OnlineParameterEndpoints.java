// Replacement backend: the online parameters the app fetches at start (unnamed.OnlineParameterManager),
// one JSON object of name to value, a list as an array: the toolbox's switches and the TV platform
// keywords each tool shows for, force update, the settings' QQ group, the member centre's desktop, and the
// other version's settings (TV-update platforms and the TV app, video source switch, all-net video sites,
// whether the search shows its video results and its web tab).
package stubs.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

final class OnlineParameterEndpoints implements BackendServer.Endpoints {
    @Override
    public void register(BackendServer server) {
        server.on("/api/getOnlineParameter", this::parameters);
    }

    private String parameters(Map<String, String> query) {
        JSONObject parameters = new JSONObject(true);
        parameters.put("isThrowScreenShow", true);
        parameters.put("throwScreenHiddenPlatforms", List.of("MS628"));
        parameters.put("fileThrowScreenList", List.of("MT9632", "RT2851"));
        parameters.put("tvMirrorList", List.of("MT9632"));
        parameters.put("showFamilyMessage", true);
        parameters.put("enableForceUpdate", false);
        parameters.put("qqNumber", "123456789");
        parameters.put("qqKey", "k5Yq2Fh8");
        // the member centre's desktop is DynamicEndpoints' VIP desktop, on this server
        parameters.put("desktopId", "8");
        parameters.put("desktopKey", "vip");
        parameters.put("desktopUrl", System.getProperty("backend.url") + "/desktop/");
        // the other version's settings (ConfigManager): the TV platforms offered the TV app's update, that app,
        // the video source switch, the all-net video sites shown ("1" at a site's index) and the search's video and
        // web tabs
        parameters.put("tvUpdatePlatforms", List.of("MT9632", "RT2851"));
        parameters.put("yhdDownloadInfo", new JSONObject(true).fluentPut("appName", "多屏互动电视版")
                .fluentPut("packageName", "com.example.tvmultiscreen").fluentPut("version", "8.13.0")
                .fluentPut("versionCode", "81300").fluentPut("appSize", 12_600_000)
                .fluentPut("downloadUrl", System.getProperty("backend.url") + "/apk/tvmultiscreen.apk"));
        parameters.put("videoSourceSwitch", true);
        parameters.put("hostLiveItems", List.of("1", "1", "1", "0", "1", "0", "1"));
        parameters.put("isVideoShow", true);
        parameters.put("webSearch", true);
        return parameters.toJSONString();
    }
}
