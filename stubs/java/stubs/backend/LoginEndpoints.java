// Replacement backend: the account service (unnamed.ServerConfig's account address, the
// UnifiedLoginActivity web page and unnamed.LoginService) and the video business sign-in, member products
// and watch history (unnamed.ApiEndpoints). The sign-in service is not rebuilt: a phone signs in with
// the last code sent to it (there is no SMS gateway; the codes are kept in smsCodes), and a third-party
// account (openId/unionId) signs in once a phone has been bound to it.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoginEndpoints implements BackendServer.Endpoints {
    /** phone -> the account {userId, username, nickname, avatar, phone, accessToken}. */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** phone -> the last code sent to it. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** "platform:thirdId" -> the phone bound to that third-party account. */
    public static final Map<String, String> thirdBindings = new ConcurrentHashMap<>();
    /** account userId -> the member products held (BizProductBean.Data fields). */
    public static final Map<String, JSONArray> products = new ConcurrentHashMap<>();
    /** account userId -> the watch history (aid, mid, playto, createtime). */
    public static final Map<String, JSONArray> history = new ConcurrentHashMap<>();
    /** account userId -> its uploader id in the short-video business (a number, as the upload service takes it). */
    public static final Map<String, Integer> upIds = new ConcurrentHashMap<>();
    private static final AtomicInteger lastUpId = new AtomicInteger();

    public static void reset() {
        accounts.clear();
        smsCodes.clear();
        thirdBindings.clear();
        products.clear();
        history.clear();
        upIds.clear();
    }

    /** An error answer: the client sees HTTP 500 with this JSON body. */
    private static final class Refused extends RuntimeException {
        private final String body;

        Refused(int status, String message) {
            JSONObject o = new JSONObject();
            o.put("status", status);
            o.put("message", message);
            body = o.toJSONString();
        }

        @Override
        public String toString() {
            return body;
        }
    }

    @Override
    public void register(BackendServer server) {
        server.on("/oauth2/authorize", q -> "<html><body><form method=\"post\" action=\"/oauth2/login\">"
                + "<input name=\"phone\"><input name=\"code\"><button>登录</button></form></body></html>");
        server.on("/oauth2/login", q -> signIn(q.get("phone"), q.get("code")).toJSONString());
        server.on("/api/sms/send", q -> sendCode(JSON.parseObject(q.get("body"))));
        server.on("/api/user/info", q -> userInfo(JSON.parseObject(q.get("body"))));
        server.on("/api/user/infoByThird", q -> infoByThird(JSON.parseObject(q.get("body"))));
        server.on("/api/user/bindThird", q -> bindThird(JSON.parseObject(q.get("body"))));
        server.on("/biz/user/login", q -> answer(bizUser(q.get("app"), q.get("userid"))));
        server.on("/biz/user/products", q -> answer(products.getOrDefault(q.get("userid"), new JSONArray())));
        server.on("/biz/history", q -> answer(history.getOrDefault(q.get("uid").replaceFirst("^biz-", ""), new JSONArray())));
    }

    private static String answer(Object data) {
        JSONObject o = new JSONObject();
        o.put("status", 0);
        o.put("message", "ok");
        o.put("time", String.valueOf(System.currentTimeMillis()));
        o.put("data", data);
        return o.toJSONString();
    }

    private static String sendCode(JSONObject request) {
        String phone = request.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Refused(4003, "手机号格式错误");
        }
        smsCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
        return answer(null);
    }

    private static void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refused(4001, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    private static JSONObject account(String phone) {
        return accounts.computeIfAbsent(phone, p -> {
            JSONObject a = new JSONObject();
            a.put("userId", String.valueOf(10000 + accounts.size()));
            a.put("username", p);
            a.put("nickname", "用户" + p.substring(7));
            a.put("avatar", "");
            a.put("phone", p);
            a.put("accessToken", "token-" + p);
            return a;
        });
    }

    /** The web page's sign-in: what it hands to the app's unifiedlogin bridge. */
    private static JSONObject signIn(String phone, String code) {
        checkCode(phone, code);
        JSONObject a = account(phone);
        JSONObject data = new JSONObject();
        data.put("kk_userid", a.getString("userId"));
        data.put("access_token", a.getString("accessToken"));
        return data;
    }

    private static JSONObject byUserId(String userId) {
        return accounts.values().stream().filter(a -> a.getString("userId").equals(userId)).findFirst()
                .orElseThrow(() -> new Refused(4004, "用户不存在"));
    }

    private static String userInfo(JSONObject request) {
        return answer(byUserId(request.getString("userId")));
    }

    /** The account as the third-party calls read it: id, username, avatar, phone, accessToken. */
    private static JSONObject thirdView(JSONObject a) {
        JSONObject data = new JSONObject(a);
        data.put("id", a.getString("userId"));
        return data;
    }

    private static String infoByThird(JSONObject request) {
        String phone = thirdBindings.get(request.getString("platform") + ":" + request.getString("thirdId"));
        if (phone == null) {
            throw new Refused(4002, "手机号未绑定");
        }
        return answer(thirdView(account(phone)));
    }

    private static String bindThird(JSONObject request) {
        String phone = request.getString("phone");
        checkCode(phone, request.getString("code"));
        int platform = request.getIntValue("platform");
        String thirdId = platform == 3 ? request.getString("unionId") : request.getString("openId");
        thirdBindings.put(platform + ":" + thirdId, phone);
        JSONObject a = account(phone);
        if (a.getString("avatar").isEmpty() && request.getString("avatar") != null) {
            a.put("avatar", request.getString("avatar"));
        }
        return answer(thirdView(a));
    }

    private static JSONObject bizUser(String app, String userId) {
        byUserId(userId);
        JSONObject data = new JSONObject();
        data.put("uid", "shortvideo".equals(app)
                ? String.valueOf(upIds.computeIfAbsent(userId, id -> lastUpId.incrementAndGet())) : "biz-" + userId);
        data.put("token", "biz-token-" + userId);
        return data;
    }
}
