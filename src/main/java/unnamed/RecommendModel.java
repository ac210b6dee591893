package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The channels the live server recommends for a live platform. */
public class RecommendModel {

    public List<RecommendChannel> loadRecommendChannels(String platform) throws IOException, JSONException {
        JSONArray channels = new JSONObject(ChannelModel.get("/live/recommend" + ChannelModel.platformQuery(platform)))
                .getJSONArray("channels");
        List<RecommendChannel> list = new ArrayList<>();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject json = channels.getJSONObject(i);
            RecommendChannel channel = new RecommendChannel();
            channel.id = json.optString("id");
            channel.name = json.optString("name");
            channel.program = json.optString("program");
            channel.category = json.optString("category");
            channel.platform = platform;
            list.add(channel);
        }
        return list;
    }
}
