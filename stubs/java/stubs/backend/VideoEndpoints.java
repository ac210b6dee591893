// Replacement backend: the video service's column pages ("more" list), in the shape the video screens
// parse (com.selnolix.multiscreen.video.entity.MoreContent with its Album records), paged from the
// albums it holds.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class VideoEndpoints implements BackendServer.Endpoints {
    /** The columns the server holds: column id, name, number of albums. */
    private static final Object[][] COLUMNS = {
            {"101", "热播电影", 20},
            {"102", "少儿", 4},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/video/column/more", this::more);
    }

    private String more(Map<String, String> query) {
        JSONObject response = new JSONObject();
        Object[] column = null;
        for (Object[] c : COLUMNS) {
            if (c[0].equals(query.get("columnid"))) column = c;
        }
        if (column == null) {
            response.put("status", 1);
            response.put("message", "no such column");
            return response.toJSONString();
        }
        int total = (Integer) column[2];
        int page = Integer.parseInt(query.getOrDefault("pageidx", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        JSONArray albums = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) {
            JSONObject album = new JSONObject();
            album.put("aid", Long.parseLong((String) column[0]) * 1000 + i + 1);
            album.put("albumname", column[1] + " " + (i + 1));
            album.put("albumtype", i % 2 == 0 ? 1 : 2);
            album.put("score", String.valueOf(6 + i % 4) + ".5");
            album.put("listposter", "");
            album.put("bootparam", "{\"package_name\":\"com.selnolix.video\"}");
            albums.add(album);
        }
        response.put("status", 0);
        response.put("columnid", Long.parseLong((String) column[0]));
        response.put("columnname", column[1]);
        response.put("rcount", total);
        response.put("pageidx", page);
        response.put("pagecount", (total + size - 1) / size);
        response.put("albumlist", albums);
        return response.toJSONString();
    }
}
