// Replacement backend: the IM accounts of the app's users (/wangyi/users/*, konkaim.http.KKServerAPI).
// Each phone number gets an IM account (accid and token), which is also created on the IM stand-in
// (NimServer) the way the real server creates it on the IM cloud. There is no SMS gateway: the
// codes sent are kept in smsCodes.
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.selnolix.konkaim.util.DESUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WangyiUserEndpoints implements BackendServer.Endpoints {
    /** mobile -> {accid, token, password} */
    public static final Map<String, String[]> users = new ConcurrentHashMap<>();
    /** mobile -> the last SMS code sent to it */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        server.on("/wangyi/users/checkMobile", this::checkMobile);
        server.on("/wangyi/users/getAccidByMobile", q -> accidOf(q.get("mobile"), false));
        server.on("/wangyi/users/getAccidAndToken", q -> accidOf(q.get("mobile"), true));
        server.on("/wangyi/users/getMobileByAccid", this::mobileOf);
        server.on("/wangyi/users/getMailList", this::mailList);
        server.on("/wangyi/users/login", this::login);
        server.on("/wangyi/users/add", this::add);
        server.on("/wangyi/users/resetPws", this::resetPassword);
        server.on("/wangyi/users/sendSmsCode", this::sendSmsCode);
    }

    private static String answer(String code, String desc, Object... fields) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("desc", desc);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            o.put((String) fields[i], fields[i + 1]);
        }
        return o.toJSONString();
    }

    /** 106 no number, 108 not a mobile number, else null. */
    private static String badMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return "106";
        }
        return mobile.matches("1\\d{10}") ? null : "108";
    }

    /** Gives the number an IM account on this server and on the IM cloud. */
    public static synchronized String[] createUser(String mobile, String password) {
        String[] user = users.get(mobile);
        if (user == null) {
            user = new String[]{"kk" + mobile, UUID.randomUUID().toString().replace("-", ""), password};
            users.put(mobile, user);
            NimServer.register(user[0], user[1]);
            NimServer.users.get(user[0]).mobile = mobile;
        }
        return user;
    }

    /** 200 when the number is free to register, 107 when it is taken. */
    private String checkMobile(Map<String, String> q) {
        String mobile = q.get("mobile");
        String bad = badMobile(mobile);
        if (bad != null) {
            return answer(bad, "invalid mobile");
        }
        return users.containsKey(mobile) ? answer("107", "mobile registered") : answer("200", "ok");
    }

    /** The number's account; with create an unknown number gets one (the app's own users). */
    private String accidOf(String mobile, boolean create) {
        if (badMobile(mobile) != null) {
            return answer(create ? "401" : "101", "invalid mobile");
        }
        String[] user = create ? createUser(mobile, null) : users.get(mobile);
        if (user == null) {
            return answer("101", "mobile not exist");
        }
        return create ? answer("200", "ok", "accid", user[0], "token", user[1]) : answer("200", "ok", "accid", user[0]);
    }

    private String mobileOf(Map<String, String> q) {
        String accid = q.get("accid");
        for (Map.Entry<String, String[]> e : users.entrySet()) {
            if (e.getValue()[0].equals(accid)) {
                return answer("200", "ok", "mobile", e.getKey());
            }
        }
        return answer("101", "accid not exist");
    }

    /** data: DES of comma-separated numbers; answer: DES of the JSON list of "mobile-accid" of the users among them. */
    private String mailList(Map<String, String> q) {
        String numbers = DESUtil.decode(q.getOrDefault("data", ""));
        if (numbers == null) {
            return answer("400", "bad data");
        }
        List<String> found = new ArrayList<>();
        for (String mobile : numbers.split(",")) {
            String[] user = users.get(mobile.trim());
            if (user != null) {
                found.add(mobile.trim() + "-" + user[0]);
            }
        }
        return answer("200", "ok", "data", DESUtil.encode(JSON.toJSONString(found)));
    }

    /** 101 no such user, 102 wrong password. */
    private String login(Map<String, String> q) {
        String[] user = users.get(q.getOrDefault("mobile", ""));
        if (user == null) {
            return answer("101", "mobile not exist");
        }
        if (user[2] == null || !user[2].equals(q.get("password"))) {
            return answer("102", "wrong password");
        }
        return answer("200", "ok", "accid", user[0], "token", user[1]);
    }

    private static String checkCode(Map<String, String> q) {
        String code = smsCodes.get(q.getOrDefault("mobile", ""));
        return code != null && code.equals(q.get("smsCode")) ? null : answer("109", "wrong sms code");
    }

    private String add(Map<String, String> q) {
        String mobile = q.getOrDefault("mobile", "");
        String bad = checkCode(q);
        if (bad != null) {
            return bad;
        }
        if (users.containsKey(mobile)) {
            return answer("107", "mobile registered");
        }
        smsCodes.remove(mobile);
        String[] user = createUser(mobile, q.get("password"));
        return answer("200", "ok", "accid", user[0], "token", user[1]);
    }

    private String resetPassword(Map<String, String> q) {
        String mobile = q.getOrDefault("mobile", "");
        String bad = checkCode(q);
        if (bad != null) {
            return bad;
        }
        String[] user = users.get(mobile);
        if (user == null) {
            return answer("101", "mobile not exist");
        }
        smsCodes.remove(mobile);
        user[2] = q.get("password");
        return answer("200", "ok");
    }

    private String sendSmsCode(Map<String, String> q) {
        String mobile = q.get("mobile");
        String bad = badMobile(mobile);
        if (bad != null) {
            return answer(bad, "invalid mobile");
        }
        smsCodes.put(mobile, String.format("%06d", (int) (Math.random() * 1_000_000)));
        return answer("200", "ok");
    }
}
