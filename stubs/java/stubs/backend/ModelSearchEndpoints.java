// Replacement backend (the model search): the search service's hot words, keyword tips,
// video search and web search (JSON arrays, read by unnamed.ModelSearchApi). It answers from the
// videos and pages below and TvAssistantEndpoints' store apps; the model app pages' store requests
// are TvAssistantEndpoints' (business/mall).
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ModelSearchEndpoints implements BackendServer.Endpoints {
    /** Videos: title, poster, page. */
    static final String[][] VIDEOS = {
            {"Chess Masters", "posters/chess.png", "http://video.example/chess-masters"},
            {"Radio Days", "posters/radio.png", "http://video.example/radio-days"},
    };
    /** Web pages: title, poster, link. */
    static final String[][] PAGES = {
            {"Chess on the web", "posters/web-chess.png", "http://pages.example/chess"},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/model/search/hot", q -> JSONArray.toJSONString(new String[] {"Chess", "Radio"}));
        server.on("/model/search/auto", q -> {
            JSONArray words = new JSONArray();
            for (String[] app : TvAssistantEndpoints.APPS) {
                if (holds(app[1], q.get("keyword"))) {
                    words.add(app[1]);
                }
            }
            for (String[] video : VIDEOS) {
                if (holds(video[0], q.get("keyword"))) {
                    words.add(video[0]);
                }
            }
            return words.toJSONString();
        });
        server.on("/model/search/video", q -> {
            JSONArray videos = new JSONArray();
            for (String[] v : VIDEOS) {
                if (holds(v[0], q.get("keyword"))) {
                    JSONObject video = new JSONObject();
                    video.put("title", v[0]);
                    video.put("img", v[1]);
                    video.put("url", v[2]);
                    video.put("type", "video");
                    videos.add(video);
                }
            }
            return videos.toJSONString();
        });
        server.on("/model/search/web", q -> {
            JSONArray pages = new JSONArray();
            for (String[] p : PAGES) {
                if (holds(p[0], q.get("keyword"))) {
                    JSONObject d = new JSONObject();
                    d.put("albumTitle", p[0]);
                    d.put("albumVImage", p[1]);
                    d.put("itemLink", p[2]);
                    JSONObject page = new JSONObject();
                    page.put("d", d);
                    pages.add(page);
                }
            }
            return pages.toJSONString();
        });
    }

    private static boolean holds(String name, String keyword) {
        return keyword != null && name.toLowerCase().contains(keyword.toLowerCase());
    }
}
