package com.selnolix.MultiScreen.model.box.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.model.box.live.LiveActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.toolbox.mediacloud.MediaAudioActivity;
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import unnamed.ConfigManager;
import unnamed.ShareItem;

/** The box grid's tools (model/box): each tile opens its tool. */
@RunWith(RobolectricTestRunner.class)
public class BoxRecycleAdapterTest {
    private BackendServer backend;
    private Activity host;
    private BoxRecycleAdapter adapter;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new BoxRecycleAdapter(host, null);
        adapter.setList(Arrays.asList(
                new ShareItem(host.getString(R.string.box_screen_shot_share), R.drawable.box_screen_shot, ""),
                new ShareItem(host.getString(R.string.live_tv), R.drawable.live_icon, ""),
                new ShareItem(host.getString(R.string.box_image_share), R.drawable.box_picture_share, ""),
                new ShareItem(host.getString(R.string.box_music_share), R.drawable.box_music_share, "")));
    }

    @After
    public void tearDown() {
        MyApplication.networkManager = null;
        backend.stop();
    }

    private void tap(int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new RecyclerView(host), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void theLiveTileReadsTheLiveSettingsAndOpensTheLivePage() throws Exception {
        tap(1);

        assertEquals(LiveActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        long end = System.currentTimeMillis() + 10000;
        while (ConfigManager.getInstance().getLiveSource().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(ConfigManager.getInstance().isLiveShow());
        assertEquals(3, ConfigManager.getInstance().getLiveSource().size());
    }

    @Test
    public void theShareTilesOpenThePhotoAndMusicPages() {
        tap(2);
        Intent photos = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaImageVideoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(0, photos.getBundleExtra("args").getInt("mediaType", -1));

        tap(3);
        assertEquals(MediaAudioActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutATvTheScreenshotTileAsksForOne() {
        tap(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(host.getString(R.string.connectTv_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void installingTheHomeWatchAppWithoutItsApkClosesTheOffer() {
        adapter.setList(Arrays.asList(new ShareItem(host.getString(R.string.box_xkhome), R.drawable.box_icon_xkhome, "")));
        tap(0);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(offer.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
