package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what the user did on the other version's pages (personal pages, remote, TV list, settings, search,
 * apps) to the analytics SDK, one event named after each method with its fields (written from its callers).
 */
public final class RemoteModeReporter {
    private RemoteModeReporter() {
    }

    private static void report(Context context, String event, String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        MobclickAgent.onEvent(context, event, map);
    }

    /** The user edited a field of the profile (type), with its old and new value. */
    public static void editInfomation(String type, String from, String to, Context context) {
        report(context, "editInfomation", "type", type, "from", from, "to", to);
    }

    public static void remoteMode(String mode, String key, Context context) {
        report(context, "remoteMode", "mode", mode, "key", key);
    }

    public static void remoteEnterDevices(String from, Context context) {
        report(context, "remoteEnterDevices", "from", from);
    }

    public static void connectTV(Context context, String way, String result) {
        report(context, "connectTV", "way", way, "result", result);
    }

    public static void loolupConnectGuide(Context context) {
        report(context, "loolupConnectGuide");
    }

    public static void setOperation(String item, String value, Context context) {
        report(context, "setOperation", "item", item, "value", value);
    }

    public static void searchVideo(String word, String from, Context context) {
        report(context, "searchVideo", "word", word, "from", from);
    }

    public static void searchApp(String word, Context context) {
        report(context, "searchApp", "word", word);
    }

    public static void classFY2Enter(String type, String category, Context context) {
        report(context, "classFY2Enter", "type", type, "category", category);
    }

    public static void appDetail(String name, String packageName, String version, String from, String source, Context context) {
        report(context, "appDetail", "name", name, "packageName", packageName, "version", version, "from", from, "source", source);
    }

    public static void manageApp(String name, String packageName, String versionCode, String action, Context context) {
        report(context, "manageApp", "name", name, "packageName", packageName, "versionCode", versionCode, "action", action);
    }

    public static void startApp(String name, String packageName, String versionCode, Context context) {
        report(context, "startApp", "name", name, "packageName", packageName, "versionCode", versionCode);
    }
}
