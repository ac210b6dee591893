package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The krcom SDK's device ids (aid, sub) kept on the device once AidManager has them. */
public final class DeviceIdStore {
    private static DeviceIdStore instance;
    private final SharedPreferences preferences;

    private DeviceIdStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("krcom_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceIdStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdStore(context);
        }
        return instance;
    }

    public String getAid() {
        return preferences.getString("aid", "");
    }

    public String getSub() {
        return preferences.getString("sub", "");
    }

    public void save(String aid, String sub) {
        preferences.edit().putString("aid", aid).putString("sub", sub).apply();
    }
}
