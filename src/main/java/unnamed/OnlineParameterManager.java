package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;

/**
 * The parameters the app reads online at start, fetched from the backend off the main thread and kept
 * in PreferenceStore's online config under the server's names (a list as comma-separated keywords),
 * where UpdateConfig, OnlineConfig and DesktopInfo read them. A start without network keeps the last ones.
 */
public final class OnlineParameterManager {
    private static final OnlineParameterManager INSTANCE = new OnlineParameterManager();

    public static OnlineParameterManager getInstance() {
        return INSTANCE;
    }

    public void getOnlineParameter(Context context) {
        String url = System.getProperty("backend.url", "https://api.app.example") + "/api/getOnlineParameter";
        new Thread(() -> {
            HttpResult<String> result = new HttpClientHelper().sCallHttp(url, Collections.emptyMap(), 0, 0);
            try {
                JSONObject parameters = new JSONObject(result.data);
                for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONArray list = parameters.optJSONArray(key);
                    StringBuilder keywords = new StringBuilder();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        keywords.append(i > 0 ? "," : "").append(list.getString(i));
                    }
                    PreferenceStore.setOnlineConfig(context, key, list == null ? parameters.getString(key) : keywords.toString());
                }
            } catch (Exception e) {
                AppLogUtil.d("OnlineParameterManager", "online parameters not read (" + result.code + "): " + e);
            }
        }, "online-parameter").start();
    }
}
