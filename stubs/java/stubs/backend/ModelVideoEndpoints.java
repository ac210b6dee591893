// Replacement backend: the video service's lists of the other version's video pages,
// answered from the data held here in the shapes the pages parse (kk's VideoItemInfo: mSuccessful, mTotal, mData).
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class ModelVideoEndpoints implements BackendServer.Endpoints {
    /** Hot people by category: the category's title, then its people (user ids of LegacySocialEndpoints' users). */
    private static final String[][] PEOPLE = {
            {"导演", "u101", "u102"},
            {"演员", "u201", "u202", "u203"},
    };

    /**
     * Each kind of video's classifications (1 film, 2 by area, 3 variety, 4 kids): the group's name, then its values;
     * each value holds VIDEOS_PER_VALUE videos, id the value, "-" and its number.
     */
    private static final Map<String, String[][]> CLASSIFICATIONS = Map.of(
            "1", new String[][]{{"类型", "剧情", "喜剧", "动作", "爱情"}},
            "2", new String[][]{{"类型", "爱情", "动作"}, {"地区", "大陆", "香港", "美国"}},
            "3", new String[][]{{"类型", "真人秀", "访谈", "搞笑"}},
            "4", new String[][]{{"类型", "搞笑", "益智", "少儿"}});
    private static final int VIDEOS_PER_VALUE = 30;

    @Override
    public void register(BackendServer server) {
        server.on("/video/hotPeopleClassify", this::hotPeopleClassify);
        server.on("/video/moreHotVideo", this::moreHotVideo);
        server.on("/video/classify2", this::classify2);
        server.on("/video/classify2Titles", this::classify2Titles);
        server.on("/video/detail", this::detail);
        server.on("/KKINTEF/KKMOBILE/minitv/discovery", this::discovery);
    }

    /**
     * The hot videos of a list type (1 the most watched, 2 the others): the micro-video service's videos of that
     * list (numid type * 1000 + N), paged as asked, each opening the service's description of it.
     */
    private String moreHotVideo(Map<String, String> query) {
        int type = Integer.parseInt(query.getOrDefault("type", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "15"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<Object[]> list = new ArrayList<>();
        for (Object[] video : MicroVideoEndpoints.VIDEOS) {
            if ((int) video[0] / 1000 == type) list.add(video);
        }
        int total = list.size();
        JSONArray videos = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(total, page * pageSize); i++) {
            Object[] held = list.get(i);
            JSONObject video = new JSONObject();
            video.put("numID", held[0]);
            video.put("video_name", held[1]);
            video.put("heat_rate", held[2]);
            video.put("source_url", MicroVideoEndpoints.base() + "/videoinfo?numid=" + held[0]);
            video.put("format", "vp");
            video.put("source", 1);
            video.put("vertical_poster", MicroVideoEndpoints.poster(held));
            videos.add(video);
        }
        JSONObject answer = new JSONObject();
        answer.put("mSuccessful", true);
        answer.put("mTotal", total);
        answer.put("mData", videos);
        return answer.toJSONString();
    }

    /** Whether a kind of video (null: any) holds the value in its group (null: any). */
    private static boolean holds(String type, String group, String value) {
        for (Map.Entry<String, String[][]> kind : CLASSIFICATIONS.entrySet()) {
            for (String[] values : kind.getValue()) {
                if ((type == null || type.equals(kind.getKey())) && (group == null || group.equals(values[0]))
                        && Arrays.asList(values).subList(1, values.length).contains(value)) return true;
            }
        }
        return false;
    }

    /**
     * A second-level category's videos (the value it is filtered on in the kind's area or genre group): 21 a page;
     * is_end is 1 on the last page. A value the kind does not hold has none.
     */
    private String classify2(Map<String, String> query) {
        String value = query.getOrDefault("value", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String group = "area".equals(query.get("field")) ? "地区" : "类型";
        int total = holds(query.get("type"), group, value) ? VIDEOS_PER_VALUE : 0;
        int pageSize = 21;
        JSONArray infos = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(total, page * pageSize); i++) {
            JSONObject video = new JSONObject();
            video.put("id", value + "-" + (i + 1));
            video.put("title", value + (i + 1));
            infos.add(video);
        }
        JSONObject data = new JSONObject();
        data.put("infos", infos);
        data.put("cur_page", page);
        data.put("total", total);
        data.put("is_end", page * pageSize >= total ? 1 : 0);
        JSONObject answer = new JSONObject();
        answer.put("result", "ok");
        answer.put("data", data);
        return answer.toJSONString();
    }

    /**
     * The videos of the users a user follows (the micro-video service's XML; the follows are LegacySocialEndpoints'),
     * each with the user who posted it, paged by pagenum and pagesize; an unknown user (no userid) is refused.
     */
    private String discovery(Map<String, String> query) {
        String user = query.getOrDefault("userid", "");
        if (user.isEmpty() || user.equals("null")) {
            return "<result><cmd>discovery</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        List<Object[]> found = new ArrayList<>();
        for (Object[] video : MicroVideoEndpoints.VIDEOS) {
            if (video.length > 5 && LegacySocialEndpoints.FOLLOWS.contains(user + ">" + video[5])) found.add(video);
        }
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        StringBuilder xml = new StringBuilder("<result><cmd>discovery</cmd><successful>yes</successful>");
        xml.append("<count>").append(found.size()).append("</count><pagecount>")
                .append((found.size() + pageSize - 1) / pageSize).append("</pagecount>");
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            Object[] video = found.get(i);
            xml.append("<data><videoid>").append(video[0]).append("</videoid><videoname>").append(video[1])
                    .append("</videoname><verticalposter>").append(MicroVideoEndpoints.poster(video))
                    .append("</verticalposter><source>1</source><source_url>").append(MicroVideoEndpoints.base())
                    .append("/videoinfo?numid=").append(video[0]).append("</source_url><format>vp</format><type_name>1</type_name><user><userid>")
                    .append(video[5]).append("</userid><user_photo></user_photo></user><usercount>1</usercount></data>");
        }
        return xml.append("</result>").toString();
    }

    /**
     * A category video's detail as the model video page reads it (JSON after "var yyitem="): its one episode with the
     * episode's page and play address; a video id is the classification's value, "-" and its number. An id of no
     * video held answers "{}".
     */
    private String detail(Map<String, String> query) {
        String id = query.getOrDefault("id", "");
        int dash = id.lastIndexOf('-');
        String number = id.substring(dash + 1);
        if (dash < 0 || !holds(null, null, id.substring(0, dash)) || !number.matches("[1-9][0-9]?")
                || Integer.parseInt(number) > VIDEOS_PER_VALUE) {
            return "var yyitem={}";
        }
        String base = System.getProperty("backend.url");
        JSONObject episode = new JSONObject();
        episode.put("title", "1");
        episode.put("format", "video");
        episode.put("url", base + "/video/page/" + id.hashCode());
        episode.put("play_url", base + "/media/" + id.hashCode() + ".mp4");
        episode.put("vip_type", 0);
        JSONArray cates = new JSONArray();
        cates.add(episode);
        JSONObject video = new JSONObject();
        video.put("title", id.replace("-", ""));
        video.put("format", "video");
        video.put("page", 1);
        video.put("total", 1);
        video.put("countvi", 1);
        video.put("cates", cates);
        return "var yyitem=" + video.toJSONString();
    }

    /** A kind of video's second-level classifications (its areas, its genres); an unknown kind has none. */
    private String classify2Titles(Map<String, String> query) {
        JSONArray infos = new JSONArray();
        for (String[] group : CLASSIFICATIONS.getOrDefault(query.getOrDefault("type", ""), new String[0][])) {
            JSONObject item = new JSONObject();
            item.put("name", group[0]);
            JSONArray cates = new JSONArray();
            for (int i = 1; i < group.length; i++) {
                cates.add(group[i]);
            }
            item.put("cates", cates);
            infos.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("infos", infos);
        data.put("total", infos.size());
        JSONObject answer = new JSONObject();
        answer.put("result", "ok");
        answer.put("data", data);
        return answer.toJSONString();
    }

    private String hotPeopleClassify(Map<String, String> query) {
        JSONArray categories = new JSONArray();
        for (String[] category : PEOPLE) {
            JSONArray people = new JSONArray();
            for (int i = 1; i < category.length; i++) {
                JSONObject person = new JSONObject();
                person.put("userid", category[i]);
                person.put("userName", LegacySocialEndpoints.USERS.get(category[i]));
                person.put("headUrl", "/video/head/" + category[i] + ".png");
                people.add(person);
            }
            JSONObject item = new JSONObject();
            item.put("title", category[0]);
            item.put("mSuccessful", true);
            item.put("mData", people);
            categories.add(item);
        }
        return categories.toJSONString();
    }
}
