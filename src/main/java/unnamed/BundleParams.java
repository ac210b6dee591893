package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleParams {

    public final String sessionId;
    public final String tag;
    public final Bundle bundle = new Bundle();

    public BundleParams(String tag) {
        this.tag = tag;
        this.sessionId = generateSessionId();
    }

    public String getTag() {
        return this.tag;
    }

    public void putInt(String key, int value) {
        this.bundle.putInt(key, value);
    }

    public void putString(String key, String value) {
        this.bundle.putString(key, value);
    }

    public int getInt(String key, int defValue) {
        return this.bundle.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.bundle.getString(key, defValue);
    }

    public JSONObject toJson() {
        // This writes the session id into the instance bundle under "key", so it stays there and
        // appears in every later toJson call.
        putString("key", this.sessionId);
        JSONObject json = new JSONObject();
        Bundle bundle = new Bundle();

        try {
            // Subclasses get a copy, so changes made in fillJson never reach this.bundle.
            bundle.putAll(this.bundle);
            fillJson(bundle, json);
            // Runs after fillJson, so bundle values replace any same-named keys a subclass already
            // put into json.
            copyNonEmpty(bundle, json);
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned.
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Hook for subclasses to add their own data; does nothing by default.
     */
    public void fillJson(Bundle data, JSONObject json) throws JSONException {

    }


    public final void copyNonEmpty(Bundle data, JSONObject json) throws JSONException {
        Set<String> keys = data.keySet();


        // Empty keys and null values are skipped; other values are put in unchanged.
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = data.get(key);
            if (value != null) {
                json.put(key, value);
            }

        }
    }

    /**
     * The id depends only on the prefix and current millis, so objects created in the same
     * millisecond share an id.
     */
    public final String generateSessionId() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String origin = ConstantValue.sessionPrefix + timestamp;
        return Md5Utils.toMD5(origin);
    }

}
