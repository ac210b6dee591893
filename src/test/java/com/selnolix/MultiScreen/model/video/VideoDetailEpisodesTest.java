package com.selnolix.MultiScreen.model.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.toolbox.ToolboxTv;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.EpisodeEndpoints;

/** The model pages' online video: its episodes, a tapped one sent to the linked TV, and the VIP badge. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailEpisodesTest {
    private BackendServer server;
    private ToolboxTv tv;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        tv = new ToolboxTv().connect();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
        server.stop();
    }

    /** Opens the page as the recommend posters and the watch history open a video, and waits for its episodes. */
    private RecyclerView open(String series) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail")
                .putExtra("videoID", series)
                .putExtra("title", "Harbour Lights")
                .putExtra("url", server.url() + "/epg/episodes?id=" + series)
                .putExtra("videoType", VideoType.TV.getValue())
                .putExtra("format", "");
        RecyclerView list = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get()
                .findViewById(R.id.rv_eposide);
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    @Test
    public void aTappedEpisodePlaysOnTheTv() throws Exception {
        RecyclerView list = open("31");
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        String sent = new String(tv.await(0x2001), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"title\":\"Harbour Lights 3\""));
        assertTrue(sent, sent.contains("\"playUrl\":\"" + server.url() + "/media/31-3.mp4\"") && sent.contains("&MW"));
    }

    @Test
    public void onlyAVipEpisodeShowsTheBadge() throws Exception {
        EpisodeEndpoints.VIP.add("31-2");
        try {
            RecyclerView list = open("31");
            assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vip).getVisibility());
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vip).getVisibility());
        } finally {
            EpisodeEndpoints.VIP.clear();
        }
    }
}
