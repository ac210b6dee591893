// Stand-in for the iFlytek voice SDK (not served): the recognizer settings the TV sends with its init
// reply (a JSON object whose "REC" entry holds INIT, ENT and RATE).
package com.iflytek.vaf.mobie;

import org.json.JSONException;
import org.json.JSONObject;

public class MyManifest {
    private static JSONObject manifest = new JSONObject();

    public static void load(String json) {
        try {
            manifest = new JSONObject(json);
        } catch (JSONException e) {
            manifest = new JSONObject();
        }
    }

    public static JSONObject getJSONObject(String name) throws JSONException {
        return manifest.getJSONObject(name);
    }
}
