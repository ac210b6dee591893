package com.selnolix.MultiScreen.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import standin.TvStandIn;
import unnamed.TvCommandEvent;

/** The legacy box tools: the list asks the TV for its memory use, shows it, and opens the tool tapped. */
@RunWith(RobolectricTestRunner.class)
public class BoxFragmentTest {
    private LegacyTvLink link;
    private ActivityController<FragmentActivity> host;
    private BoxFragment box;

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.pause().stop().destroy();
        }
        if (link != null) {
            link.close();
        }
        MyApplication.instance = null;
    }

    private ListView open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, box = new BoxFragment()).commitNow();
        ListView list = host.get().findViewById(R.id.box_fragment_listView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View row(ListView list, int textId) {
        String title = list.getContext().getString(textId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.box_name_listview)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void showsTheTvsFreeMemoryAndOpensThePhotoShare() throws Exception {
        link = new LegacyTvLink();
        ListView list = open();

        assertNotNull(link.tv.await(25104, 10000));
        // the TV's answer, as the app's TV receiver posts it (0xE210: 85% of the memory in use)
        EventBus.getDefault().post(new TvCommandEvent(57872,
                TvStandIn.packet(57872, "{\"return\":0,\"mem_info\":85}".getBytes(StandardCharsets.UTF_8))));
        TextView mem = null;
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 480, 1600);
            mem = list.getChildAt(0).findViewById(R.id.box_mem_listview);
            if (mem.getVisibility() == View.VISIBLE) {
                break;
            }
        }
        assertEquals("15%", mem.getText().toString());
        assertEquals(list.getResources().getColor(R.color.mem_percent_bad), mem.getCurrentTextColor());

        View photos = row(list, R.string.box_image_share);
        list.performItemClick(photos, list.indexOfChild(photos), 0);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MediaImageVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getBundleExtra("args").getInt("mediaType"));
    }

    @Test
    public void withoutATvTheAcceleratorAsksToConnectFirst() {
        MyApplication.instance = new MyApplication();
        ListView list = open();

        View accelerate = row(list, R.string.box_oneKeyAccelerate);
        list.performItemClick(accelerate, list.indexOfChild(accelerate), 0);
        assertEquals(list.getContext().getString(R.string.connectTv_first), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }

    @Test
    public void aListWhoseViewIsRebuiltStopsAndThenTakesTheTvsEventsAgain() {
        MyApplication.instance = new MyApplication();
        open();
        host.get().getSupportFragmentManager().beginTransaction().detach(box).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(box));

        host.get().getSupportFragmentManager().beginTransaction().attach(box).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(box));
        assertNotNull(host.get().findViewById(R.id.box_fragment_listView));
    }
}
