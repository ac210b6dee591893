package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.krcom.sdk.network.exception.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/** The krcom SDK's device ids (aid, sub): those kept on the device, else asked of the SDK's service with the app key. */
public final class AidManager {
    private static AidManager instance;
    private final Context context;
    private String appKey;

    private AidManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AidManager getInstance(Context context) {
        if (instance == null) {
            instance = new AidManager(context);
        }
        return instance;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** Hands the ids (weibo_aid_value, weibo_sub_value) to the callback on the SDK's thread pool; null when there are none. */
    public void loadAid(StateRestorable callback) {
        ((HttpRequestManager) HttpRequestManager.getInstance()).executor.execute(() -> callback.restoreState(load()));
    }

    private Bundle load() {
        DeviceIdStore store = DeviceIdStore.getInstance(context);
        if (TextUtils.isEmpty(store.getAid())) {
            try {
                RawResponse response = HttpRequestManager.getInstance().request(new RequestBuilder.Builder(context)
                        .addParam("appkey", appKey).setUrl(ApiUrls.aidApi).build());
                JSONObject json = new JSONObject(response.getResult());
                if (json.optInt("code") != 100000) {
                    return null;
                }
                JSONObject data = json.getJSONObject("data");
                store.save(data.optString("aid"), data.optString("sub"));
            } catch (RequestException | JSONException e) {
                KrcomLogger.error("AidManager", "loadAid: " + e);
                return null;
            }
        }
        Bundle ids = new Bundle();
        ids.putString("weibo_aid_value", store.getAid());
        ids.putString("weibo_sub_value", store.getSub());
        return ids;
    }
}
