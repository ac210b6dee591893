package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnolix.MultiScreen.data.entity.live.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The favourite live channels, kept in the order they were added (preferences "live_collection"). */
public class CollectionManager {
    private final SharedPreferences preferences;

    public CollectionManager(Context context) {
        preferences = context.getSharedPreferences("live_collection", Context.MODE_PRIVATE);
    }

    public synchronized List<Channel> query() {
        List<Channel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString("channels", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                list.add(Channel.fromJson(json, json.optString("category"), json.optString("platform")));
            }
        } catch (JSONException e) {
            Logger.e("CollectionManager", "query: " + e);
        }
        return list;
    }

    public synchronized boolean contains(Channel channel) {
        return indexOf(query(), channel) >= 0;
    }

    public synchronized void add(Channel channel) {
        List<Channel> list = query();
        if (indexOf(list, channel) < 0) {
            list.add(channel);
            save(list);
        }
    }

    public synchronized void remove(Channel channel) {
        List<Channel> list = query();
        int index = indexOf(list, channel);
        if (index >= 0) {
            list.remove(index);
            save(list);
        }
    }

    /** A channel is the same one when its platform and id are. */
    private static int indexOf(List<Channel> list, Channel channel) {
        for (int i = 0; i < list.size(); i++) {
            Channel other = list.get(i);
            if (String.valueOf(other.platform).equals(String.valueOf(channel.platform))
                    && String.valueOf(other.id).equals(String.valueOf(channel.id))) {
                return i;
            }
        }
        return -1;
    }

    private void save(List<Channel> list) {
        JSONArray array = new JSONArray();
        try {
            for (Channel channel : list) {
                array.put(channel.toJson());
            }
        } catch (JSONException e) {
            Logger.e("CollectionManager", "save: " + e);
        }
        preferences.edit().putString("channels", array.toString()).commit();
    }
}
