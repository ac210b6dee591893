package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The picture and JSON hosts the desktop's last component answer named, kept across starts. */
public class ServerConfig2 {
    private final SharedPreferences preferences;

    public ServerConfig2(Context context) {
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

    public void clean() {
        preferences.edit().clear().apply();
    }
}
