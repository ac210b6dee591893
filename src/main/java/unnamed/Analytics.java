package unnamed;

import android.content.Context;

import com.pelvara.SDK.SDKClient;

import java.util.HashMap;
import java.util.Map;

/** The app's usage events, handed to the big-data SDK under one log name each. */
public final class Analytics {
    private Analytics() {
    }

    public static void userInfo(Context context, String brand, String model, String imei, String phone) {
        Map<String, String> data = new HashMap<>();
        data.put("brand", brand);
        data.put("model", model);
        data.put("imei", imei);
        data.put("phone", phone);
        SDKClient.sentLog("userInfo", data);
    }

    public static void appStart(Context context, String duration, String userId, String channel) {
        Map<String, String> data = new HashMap<>();
        data.put("duration", duration);
        data.put("userId", userId);
        data.put("channel", channel);
        SDKClient.sentLog("appStart", data);
    }

    /** A video watched on the phone: the album, episode, how long and how far (the params the detail page fills). */
    public static void videoWatch(Context context, Map<String, String> params) {
        SDKClient.sentLog("videoWatch", new HashMap<>(params));
    }

    public static void functionActive(Context context, String module, String function, String duration) {
        Map<String, String> data = new HashMap<>();
        data.put("module", module);
        data.put("function", function);
        data.put("duration", duration);
        SDKClient.sentLog("functionActive", data);
    }

    public static void videoWatch(Context context, String videoId, String duration) {
        Map<String, String> data = new HashMap<>();
        data.put("videoId", videoId);
        data.put("duration", duration);
        SDKClient.sentLog("videoWatch", data);
    }

    /** The route a user takes into a feature, such as opening the IM module from the tools. */
    public static void userRoute(Context context, String route) {
        Map<String, String> data = new HashMap<>();
        data.put("route", route);
        SDKClient.sentLog("userRoute", data);
    }

    /** A search started: the word, how it was chosen (typed, history, hot word, tip) and what it searches. */
    public static void searchClick(Context context, String keyWord, String from, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("keyWord", keyWord);
        data.put("from", from);
        data.put("type", type);
        SDKClient.sentLog("searchClick", data);
    }

    /** An action on a TV app from the app manager (open, install, uninstall, update, details). */
    public static void appUse(Context context, String action, String appName) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("appName", appName);
        SDKClient.sentLog("appUse", data);
    }

    /** A feature's request that the server answered with an error code. */
    public static void functionError(Context context, String function, String detail, String api, String code, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("function", function);
        data.put("detail", detail);
        data.put("api", api);
        data.put("code", code);
        data.put("message", message);
        SDKClient.sentLog("functionError", data);
    }

    /** A family message sent to a TV: its ids, whether it was refused as sensitive, and its kind. */
    public static void familyBoardSendMsg(Context context, String deviceId, String messageId, String templateId, String sensitive, String kind) {
        Map<String, String> data = new HashMap<>();
        data.put("deviceId", deviceId);
        data.put("messageId", messageId);
        data.put("templateId", templateId);
        data.put("sensitive", sensitive);
        data.put("kind", kind);
        SDKClient.sentLog("familyBoardSendMsg", data);
    }

    /** A poster of the dynamic tab opened: where it sits (desktop, component, tab) and which it is. */
    public static void openIcon(Context context, String desktopKey, String moduleName, String title, String tabName, String tabKey, String posterId, String sourceName) {
        Map<String, String> data = new HashMap<>();
        data.put("desktopKey", desktopKey);
        data.put("moduleName", moduleName);
        data.put("title", title);
        data.put("tabName", tabName);
        data.put("tabKey", tabKey);
        data.put("posterId", posterId);
        data.put("sourceName", sourceName);
        SDKClient.sentLog("openIcon", data);
    }

    /** A component of a dynamic tab page came into view. */
    public static void unitExposure(Context context, String tabName, String componentName) {
        Map<String, String> data = new HashMap<>();
        data.put("tabName", tabName);
        data.put("componentName", componentName);
        SDKClient.sentLog("unitExposure", data);
    }

    /** A screen's event with one key and value (the model screens' page events). */
    public static void onEvent(Context context, String event, String key, String value) {
        Map<String, String> data = new HashMap<>();
        data.put(key, value);
        SDKClient.sentLog(event, data);
    }

    /** A screen's event without a value (the live page's entry). */
    public static void onEvent(Context context, String event) {
        SDKClient.sentLog(event, new HashMap<String, String>());
    }
}
