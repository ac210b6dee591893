// Replacement backend: the start's tab list (plates), in the shape the app parses
// (com.selnolix.MultiScreen.entity.PlateListResponse). A request must carry clientId, timestamp
// and a sign over them, as StartActivity sends; otherwise the answer is an error code.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class PlateEndpoints implements BackendServer.Endpoints {
    /** The plates the server holds: name, type (1 live, 2 apps, 4 me, 5 dynamic, 6 short video). */
    private static final Object[][] PLATES = {
            {"直播", 1, "{}"},
            {"应用", 2, "{\"deskTopUrl\":\"/desktop\",\"deskTopId\":\"2\",\"deskTopKey\":\"apps\"}"},
            {"动态", 5, "{\"desktop\":{\"deskTopUrl\":\"/desktop\",\"deskTopId\":\"5\",\"deskTopKey\":\"dynamic\"}}"},
            {"短视频", 6, "{}"},
            {"我的", 4, "{}"},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/yiInteraction/plate/getPlateList", this::plateList);
    }

    private String plateList(Map<String, String> query) {
        JSONObject response = new JSONObject();
        for (String required : new String[]{"clientId", "timestamp", "sign"}) {
            if (query.getOrDefault(required, "").isEmpty()) {
                response.put("code", 1);
                response.put("msg", "missing " + required);
                return response.toJSONString();
            }
        }
        JSONArray plates = new JSONArray();
        for (int i = 0; i < PLATES.length; i++) {
            JSONObject plate = new JSONObject();
            plate.put("id", i + 1);
            plate.put("name", PLATES[i][0]);
            plate.put("type", PLATES[i][1]);
            // A desktop's URL is absolute, on this server.
            plate.put("jsonContent", PLATES[i][2].toString().replace("\"/desktop\"", "\"" + System.getProperty("backend.url") + "/desktop/\""));
            plate.put("weight", PLATES.length - i);
            plate.put("updateTime", 0);
            plates.add(plate);
        }
        JSONObject data = new JSONObject();
        data.put("plateList", plates);
        response.put("code", 0);
        response.put("msg", "success");
        response.put("data", data);
        return JSON.toJSONString(response);
    }
}
