package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.live.Channel;
import com.selnolix.MultiScreen.model.box.live.HDPInstallActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The live pages' channels: the channel lists of a live platform, by category, from the live
 * server (MyApplication.epgServerUrl, or the backend.url setting), and a channel played on the TV.
 */
public class ChannelModel {

    /** The live server's answer to a path, read at each call (the backend.url setting, else the EPG server). */
    public static String get(String path) throws IOException {
        String backend = System.getProperty("backend.url");
        URL url = new URL((backend != null ? backend + "/json3" : MyApplication.epgServerUrl) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    static String platformQuery(String platform) throws IOException {
        return "?platform=" + URLEncoder.encode(platform == null ? "" : platform, "UTF-8");
    }

    /** The platform's channels by category, in the server's order. */
    public LinkedHashMap<String, List<Channel>> loadChannels(String platform) throws IOException, JSONException {
        JSONArray categories = new JSONObject(get("/live/channels" + platformQuery(platform))).getJSONArray("categories");
        LinkedHashMap<String, List<Channel>> map = new LinkedHashMap<>();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            String name = category.getString("name");
            JSONArray channels = category.getJSONArray("channels");
            List<Channel> list = new ArrayList<>();
            for (int j = 0; j < channels.length(); j++) {
                list.add(Channel.fromJson(channels.getJSONObject(j), name, platform));
            }
            map.put(name, list);
        }
        return map;
    }

    /**
     * Plays the channel on the linked TV. Without a TV the user is asked to link one; when the TV
     * has no app for the channel's platform, the install prompt opens with the channel.
     */
    public void play(Context context, Channel channel) {
        if (MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()) {
            Toast.makeText(context, R.string.connectTv_first, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MyApplication.isSupportPlatform(channel.platform)) {
            Intent intent = new Intent(context, HDPInstallActivity.class);
            intent.putExtra("channel", channel);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        try {
            TvRemoteController.getInstance().sendLive(channel.toJson());
        } catch (JSONException e) {
            Logger.e("ChannelModel", "play: " + e);
        }
    }
}
