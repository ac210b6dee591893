package com.selnolix.MultiScreen.onlineVideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.servicejar.video.JsonParseUtils;
import com.elvatro.servicejar.video.VideoDataModel;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.utils.ActionControl;
import com.selnolix.MultiScreen.onlineVideo.adapter.EpisodeAdapter;
import com.selnolix.MultiScreen.onlineVideo.data.VideoCate;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.MultiScreen.util.HttpUtil;

import java.util.List;

/**
 * The online videos' player page (written from its callers, the episode list and the intents that open it): the
 * episodes of the video the intent names (title, url: its episode list, videoType), read from that address; a tapped
 * episode plays on the linked TV, as the micro-video page sends a video.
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
                episodes = (List<VideoCate>) JsonParseUtils.parseCategoryJson(new VideoDataModel(), VideoCate.class, json).getCates();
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
        ActionControl.sendUrlToTv(video.getUrl(), title + " " + video.getTitle());
    }
}
