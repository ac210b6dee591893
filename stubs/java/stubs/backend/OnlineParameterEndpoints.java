// Replacement backend: the online parameters the app fetches at start (unnamed.OnlineParameterManager),
// one JSON object of name to value, a list as an array: the toolbox's switches and the TV platform
// keywords each tool shows for, force update, the settings' QQ group and the member centre's desktop.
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
        return parameters.toJSONString();
    }
}
