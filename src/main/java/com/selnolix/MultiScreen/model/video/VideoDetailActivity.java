package com.selnolix.MultiScreen.model.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.video.EpisodeAdapter;
import com.selnolix.MultiScreen.data.entity.video.VideoCate;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;

import java.util.List;

import unnamed.RemoteCommandSender;

/**
 * The online video page of the model screens (written from its callers, the episode list and the intents that open
 * it): the episodes of the video the intent names (title, url: its episode list, videoType), read from that address;
 * a tapped episode is sent to the linked TV as the web video page sends a video (srcUrl, title, playUrl, "&MW").
 */
public class VideoDetailActivity extends AppCompatActivity {

    /** Plays the tapped episode; way 2 is a tap in the episode list. */
    public interface PlayVideoListener {
        void playVideo(VideoCate video, int position, int way);
    }

    private String title;
    private VideoType videoType;
    private RecyclerView episodeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_video_episodes_activity);
        title = getIntent().getStringExtra("title");
        videoType = VideoType.getVideoType(getIntent().getIntExtra("videoType", -1));
        ((TextView) findViewById(R.id.title)).setText(title);
        episodeList = (RecyclerView) findViewById(R.id.rv_eposide);
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        final String url = getIntent().getStringExtra("url");
        new Thread(() -> {
            String json = TextUtils.isEmpty(url) ? null : HttpUtil.HttpGetString(url);
            List<VideoCate> episodes = null;
            try {
                // the list comes as the legacy category JSON, "var yyitem=" before the object
                episodes = new Gson().fromJson(JsonParser.parseString(json.replace("var yyitem=", "")).getAsJsonObject().get("cates"),
                        new TypeToken<List<VideoCate>>() { }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            final List<VideoCate> loaded = episodes;
            runOnUiThread(() -> showEpisodes(loaded));
        }).start();
    }

    private void showEpisodes(List<VideoCate> episodes) {
        if (isFinishing()) {
            return;
        }
        if (episodes == null || episodes.isEmpty()) {
            Toast.makeText(this, R.string.operate_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        EpisodeAdapter adapter = new EpisodeAdapter(this, episodes, videoType);
        adapter.setmPlayVideo(this::playEpisode);
        episodeList.setAdapter(adapter);
    }

    private void playEpisode(VideoCate video, int position, int way) {
        JSONObject play = new JSONObject();
        play.put("srcUrl", video.getUrl());
        play.put("title", title + " " + video.getTitle());
        play.put("playUrl", TextUtils.isEmpty(video.getPlayUrl()) ? video.getUrl() : video.getPlayUrl());
        play.put("parseType", 0);
        RemoteCommandSender.sendMediaPlay(play.toJSONString() + "&MW");
    }
}
