package unnamed;

import android.content.Context;

import com.pelvara.SDK.SDKClient;

import java.util.HashMap;
import java.util.Map;

/** The model screens' operation log: each call is one big-data log, named after the method, with its fields. */
public class RemoteModeReporter {

    private static void log(String name, String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        SDKClient.sentLog(name, data);
    }

    public static void remoteMode(String mode, String key, Context context) {
        log("remoteMode", "mode", mode, "key", key);
    }

    public static void remoteEnterDevices(String from, Context context) {
        log("remoteEnterDevices", "from", from);
    }

    public static void connectTV(Context context, String way, String result) {
        log("connectTV", "way", way, "result", result);
    }

    public static void loolupConnectGuide(Context context) {
        log("loolupConnectGuide");
    }

    public static void setOperation(String item, String value, Context context) {
        log("setOperation", "item", item, "value", value);
    }

    public static void searchVideo(String word, String from, Context context) {
        log("searchVideo", "word", word, "from", from);
    }

    public static void searchApp(String word, Context context) {
        log("searchApp", "word", word);
    }

    public static void classFY2Enter(String type, String category, Context context) {
        log("classFY2Enter", "type", type, "category", category);
    }

    public static void appDetail(String name, String packageName, String version, String from, String source, Context context) {
        log("appDetail", "name", name, "packageName", packageName, "version", version, "from", from, "source", source);
    }

    public static void manageApp(String name, String packageName, String versionCode, String action, Context context) {
        log("manageApp", "name", name, "packageName", packageName, "versionCode", versionCode, "action", action);
    }

    public static void startApp(String name, String packageName, String versionCode, Context context) {
        log("startApp", "name", name, "packageName", packageName, "versionCode", versionCode);
    }

    /** The user edited a field of the profile (type), with its old and new value. */
    public static void editInfomation(String type, String from, String to, Context context) {
        log("editInfomation", "type", type, "from", from, "to", to);
    }
}
