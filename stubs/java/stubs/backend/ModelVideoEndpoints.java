// Replacement backend (part P11 video): the video service's lists of the other version's video pages,
// answered from the data held here in the shapes the pages parse (kk's VideoItemInfo: mSuccessful, mTotal, mData).
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ModelVideoEndpoints implements BackendServer.Endpoints {
    /** Hot people by category: the category's title, then its people (user id, name). */
    private static final String[][] PEOPLE = {
            {"导演", "u101", "林远", "u102", "周默"},
            {"演员", "u201", "陈青", "u202", "许安", "u203", "沈言"},
    };

    /** The videos friends watched: videoid, name, the friend's userid. */
    private static final String[][] FRIEND_VIDEOS = {
            {"301", "远山", "u101"},
            {"302", "灯塔", "u201"},
            {"303", "归途", "u202"},
    };

    /** A category's classifications: the group's name, then its values. */
    private static final String[][] CLASSIFICATIONS = {
            {"类型", "爱情", "动作"},
            {"地区", "内地", "香港", "美国"},
    };

    @Override
    public void register(BackendServer server) {
        server.on("/video/hotPeopleClassify", this::hotPeopleClassify);
        server.on("/video/moreHotVideo", this::moreHotVideo);
        server.on("/video/classify2", this::classify2);
        server.on("/video/classify2Titles", this::classify2Titles);
        server.on("/video/detail", this::detail);
        server.on("/KKINTEF/KKMOBILE/minitv/discovery", this::discovery);
    }

    /** The hot videos of a list type (1 the most watched, 2 the others): 20 each, paged as asked. */
    private String moreHotVideo(Map<String, String> query) {
        int type = Integer.parseInt(query.getOrDefault("type", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "15"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int total = 20;
        JSONArray videos = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(total, page * pageSize); i++) {
            JSONObject video = new JSONObject();
            video.put("video_name", (type == 1 ? "热播" : "推荐") + (i + 1));
            video.put("source_url", "/video/detail/" + type + "/" + (i + 1) + ".js");
            video.put("format", "mp4");
            video.put("source", 4);
            videos.add(video);
        }
        JSONObject answer = new JSONObject();
        answer.put("mSuccessful", true);
        answer.put("mTotal", total);
        answer.put("mData", videos);
        return answer.toJSONString();
    }

    /**
     * A second-level category's videos (the value it is filtered on, e.g. an area): 30 each, 21 a page; is_end
     * is 1 on the last page.
     */
    private String classify2(Map<String, String> query) {
        String value = query.getOrDefault("value", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int total = 30;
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
     * The videos a user's friends watched (the micro-video service's XML): for any user the same three, each with
     * the friend who saw it, paged by pagenum and pagesize; an unknown user (no userid) is refused.
     */
    private String discovery(Map<String, String> query) {
        String user = query.getOrDefault("userid", "");
        if (user.isEmpty() || user.equals("null")) {
            return "<result><cmd>discovery</cmd><successful>no</successful><errorno>1</errorno></result>";
        }
        int page = Integer.parseInt(query.getOrDefault("pagenum", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        StringBuilder xml = new StringBuilder("<result><cmd>discovery</cmd><successful>yes</successful>");
        xml.append("<count>").append(FRIEND_VIDEOS.length).append("</count><pagecount>")
                .append((FRIEND_VIDEOS.length + pageSize - 1) / pageSize).append("</pagecount>");
        for (int i = (page - 1) * pageSize; i < Math.min(FRIEND_VIDEOS.length, page * pageSize); i++) {
            String[] video = FRIEND_VIDEOS[i];
            xml.append("<data><videoid>").append(video[0]).append("</videoid><videoname>").append(video[1])
                    .append("</videoname><source>4</source><source_url>/video/detail/friend/").append(video[0])
                    .append(".js</source_url><format>mp4</format><type_name>1</type_name><user><userid>")
                    .append(video[2]).append("</userid><user_photo></user_photo></user><usercount>1</usercount></data>");
        }
        return xml.append("</result>").toString();
    }

    /**
     * A category video's detail as the model video page reads it (JSON after "var yyitem="): its one episode with the
     * episode's page and play address; a video id is the classification's value, "-" and its number.
     */
    private String detail(Map<String, String> query) {
        String id = query.getOrDefault("id", "");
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

    /** A category's second-level classifications: its areas and its genres. */
    private String classify2Titles(Map<String, String> query) {
        JSONArray infos = new JSONArray();
        for (String[] group : CLASSIFICATIONS) {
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
            for (int i = 1; i + 1 < category.length; i += 2) {
                JSONObject person = new JSONObject();
                person.put("userid", category[i]);
                person.put("userName", category[i + 1]);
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
