package com.selnolix.MultiScreen.model.person.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.MultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A friend's watch history: the videos are listed, and a tap opens the page for the kind of video. */
@RunWith(RobolectricTestRunner.class)
public class FriendRecyclerAdapterTest {

    private static VideoDataOfUser video(String id, String name, String source, String url) {
        VideoDataOfUser video = new VideoDataOfUser();
        video.setmId_video(id);
        video.setmName_video(name);
        video.setmSource(source);
        video.setmUrl_source(url);
        video.setmType_video("2");
        video.setmFormat("video");
        video.setmPoster_vertical("");
        return video;
    }

    @Test
    public void theFriendsVideosAreListedAndATapOpensTheirPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new FriendRecyclerAdapter(host, Arrays.asList(
                video("31", "Harbour Lights", "1", "https://epg.example/episodes?id=31"),
                video("abc", "Harbour clip", "5", "https://videos.example/clip"))));
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View series = list.findViewHolderForAdapterPosition(0).itemView;
        View clip = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Harbour clip", ((TextView) clip.findViewById(R.id.item_video_name)).getText().toString());
        assertTrue(series.isSelected());

        series.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("31", opened.getStringExtra("videoID"));
        assertEquals("https://epg.example/episodes?id=31", opened.getStringExtra("url"));
        assertEquals(1, opened.getIntExtra("source", -1));

        clip.performClick();
        opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NetVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://videos.example/clip", opened.getStringExtra("url"));
        assertEquals("Harbour clip", opened.getStringExtra("name"));
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }
}
