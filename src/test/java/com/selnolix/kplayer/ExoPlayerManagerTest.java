package com.selnolix.kplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.net.Uri;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The phone player: what ExoPlayer is handed when a video is opened on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerManagerTest {

    @Test
    public void opensTheStreamFromTheGivenPosition() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ExoPlayerManager manager = ExoPlayerManager.Companion.getInstance();
        SimpleExoPlayer player = manager.getExoPlayer(screen.get());
        assertSame(player, manager.getExoPlayer(screen.get()));
        manager.setPlayerView(new PlayerView(screen.get()));

        manager.setM3U8VideoUrl("http://localhost:9/video/1001/index.m3u8");
        manager.playFromPositionMs(42_000L);

        assertEquals(Uri.parse("http://localhost:9/video/1001/index.m3u8"),
                player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(42_000L, player.getCurrentPosition());
        assertEquals(true, player.getPlayWhenReady());
        screen.pause().stop().destroy();
    }

    @Test
    public void closingTheEarlierScreenLeavesTheNextScreensPlayer() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ExoPlayerManager manager = ExoPlayerManager.Companion.getInstance();
        manager.getExoPlayer(first.get());
        first.pause().stop();
        ActivityController<AppCompatActivity> next = Robolectric.buildActivity(AppCompatActivity.class).setup();
        SimpleExoPlayer player = manager.getExoPlayer(next.get());
        first.destroy();

        assertSame(player, manager.getExoPlayer(next.get()));
        next.pause().stop().destroy();
    }

    @Test
    public void givesNoPlayerOutsideAnAppCompatScreen() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(ExoPlayerManager.Companion.getInstance().getExoPlayer(plain));
    }
}
