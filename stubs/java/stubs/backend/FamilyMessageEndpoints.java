// Replacement backend: the family message service (/familyMessage/*, unnamed.RequestService).
// It holds the TVs bound to each user, the surprise templates and every message sent. A message goes to
// a TV of the sender's that is online, is refused when it holds a word of sensitiveWords, and becomes a
// surprise message when it holds a template's keyword.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FamilyMessageEndpoints implements BackendServer.Endpoints {
    /** selnolixUserId -> the TVs bound to that user (QueryDeviceListResponse.Data fields). */
    public static final Map<String, List<JSONObject>> devices = new ConcurrentHashMap<>();
    /** The templates (QueryTemplateListResponse.Data fields). */
    public static final List<JSONObject> templates = new CopyOnWriteArrayList<>();
    /** Every message accepted, as sent (SendMessageRequest fields) plus its id and templateId. */
    public static final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    public static final List<String> sensitiveWords = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);

    /** Binds a TV to the user (what the TV side does when the user scans its code); returns its id. */
    public static int bindTv(String userId, String sn, String tvName, boolean online) {
        JSONObject tv = new JSONObject();
        int id = ids.incrementAndGet();
        tv.put("cid", "cid-" + sn);
        tv.put("id", id);
        tv.put("selnolixUserId", Integer.parseInt(userId));
        tv.put("sn", sn);
        tv.put("status", online ? 1 : 0);
        tv.put("tel", "");
        tv.put("tvName", tvName);
        tv.put("updateTime", "");
        tv.put("userName", "");
        devices.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(tv);
        return id;
    }

    public static void reset() {
        devices.clear();
        templates.clear();
        messages.clear();
        sensitiveWords.clear();
    }

    @Override
    public void register(BackendServer server) {
        server.on("/familyMessage/template/queryTemplateList", q -> answer(0, "ok", templates));
        server.on("/familyMessage/device/queryUserDeviceList",
                q -> answer(0, "ok", devices.getOrDefault(q.get("selnolixUserId"), new ArrayList<>())));
        server.on("/familyMessage/device/removeUserDevice", q -> removeDevice(JSON.parseObject(q.get("body"))));
        server.on("/familyMessage/message/sendMessage", q -> send(JSON.parseObject(q.get("body"))));
        server.on("/familyMessage/message/recallMessage", q -> recall(JSON.parseObject(q.get("body"))));
        server.on("/familyMessage/message/queryMessageStatus", q -> status(JSON.parseObject(q.get("body"))));
    }

    private static String answer(int code, String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return o.toJSONString();
    }

    private static JSONObject tvOf(String userId, int deviceId) {
        for (JSONObject tv : devices.getOrDefault(userId, new ArrayList<>())) {
            if (tv.getIntValue("id") == deviceId) {
                return tv;
            }
        }
        return null;
    }

    private static String removeDevice(JSONObject request) {
        JSONObject tv = tvOf(request.getString("selnolixUserId"), request.getIntValue("userDeviceId"));
        if (tv == null || !tv.getString("sn").equals(request.getString("sn"))) {
            return answer(1080101, "设备不存在", 0);
        }
        devices.get(request.getString("selnolixUserId")).remove(tv);
        return answer(0, "ok", 1);
    }

    private static String send(JSONObject request) {
        JSONObject tv = tvOf(request.getString("selnolixUserId"), request.getIntValue("userDeviceId"));
        if (tv == null) {
            return answer(1080306, "设备未绑定", null);
        }
        if (tv.getIntValue("status") != 1) {
            return answer(1080205, "电视不在线", null);
        }
        String content = request.getString("content");
        for (String word : sensitiveWords) {
            if (content.contains(word)) {
                return answer(1080203, "内容含有敏感词", null);
            }
        }
        int templateId = 0;
        for (JSONObject template : templates) {
            for (String keyword : template.getString("keywords").split(",")) {
                if (!keyword.isEmpty() && content.contains(keyword)) {
                    templateId = template.getIntValue("id");
                }
            }
        }
        JSONObject message = new JSONObject(request);
        message.put("id", ids.incrementAndGet());
        message.put("templateId", templateId);
        messages.add(message);
        JSONObject data = new JSONObject();
        data.put("id", message.getLongValue("id"));
        data.put("templateFreshTime", 0);
        data.put("templateId", templateId);
        return answer(0, "ok", data);
    }

    private static String recall(JSONObject request) {
        boolean removed = messages.removeIf(m -> m.getIntValue("id") == request.getIntValue("id"));
        return answer(removed ? 0 : 1080401, removed ? "ok" : "消息不存在", removed ? 1 : 0);
    }

    private static String status(JSONObject request) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : request.getJSONArray("messageIdList")) {
            JSONObject item = new JSONObject();
            item.put("id", id);
            item.put("status", messages.stream().anyMatch(m -> m.getIntValue("id") == ((Number) id).intValue()) ? 1 : 0);
            list.add(item);
        }
        return answer(0, "ok", list);
    }
}
