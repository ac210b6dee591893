package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The picture and JSON hosts the desktop's last component answer named, and the fresh dates of the
 * desktop and of each tab last seen, kept across starts.
 */
public class DesktopServerConfig {
    private final SharedPreferences preferences;

    public DesktopServerConfig(Context context) {
        preferences = context.getSharedPreferences("desktop_server_config", Context.MODE_PRIVATE);
    }

    public String getHost() {
        return preferences.getString("host", "");
    }

    public void setHost(String host) {
        preferences.edit().putString("host", host).apply();
    }

    public void setJsonHost(String host) {
        preferences.edit().putString("jsonHost", host).apply();
    }

    public long getmRefreshTime() {
        return preferences.getLong("refreshTime", 0);
    }

    public void setmRefreshTime(long time) {
        preferences.edit().putLong("refreshTime", time).apply();
    }

    public long getTabRefreshTime(String tabId) {
        return preferences.getLong("tabRefreshTime_" + tabId, 0);
    }

    public void setTabRefreshTime(String tabId, long time) {
        preferences.edit().putLong("tabRefreshTime_" + tabId, time).apply();
    }

    public void clean() {
        preferences.edit().clear().apply();
    }
}
