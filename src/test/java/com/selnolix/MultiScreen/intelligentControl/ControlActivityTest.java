package com.selnolix.MultiScreen.intelligentControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import com.selnolix.MultiScreen.DeviceActivity;
import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.TvStandIn;

/** The legacy remote control: the key page's direction ring sends keys to the TV. */
@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
    private LegacyTvLink link;

    @After
    public void tearDown() throws Exception {
        if (link != null) {
            link.close();
        }
    }

    @Test
    public void theKeyPageAsksForTheVolumeAndSendsTheRingsKeys() throws Exception {
        link = new LegacyTvLink();
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(link.tv.await(0x100E, 10000));

        ViewGroup ring = activity.findViewById(R.id.id_menulayout);
        activity.findViewById(R.id.id_circle_menu_item_center).performClick();
        TvStandIn.Received ok = link.tv.await(0x1003, 10000);
        assertNotNull(ok);
        assertArrayEquals(new byte[] {0, 28}, ok.body);

        // the ring's items follow their icons: right, down, left, up
        View up = null;
        for (int i = 0, item = 0; i < ring.getChildCount(); i++) {
            View child = ring.getChildAt(i);
            if (child.getId() != R.id.id_circle_menu_item_center && item++ == 3) {
                up = child.findViewById(R.id.id_circle_menu_item_image);
            }
        }
        up.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (link.tv.received().stream().filter(r -> r.type == 0x1003).count() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        TvStandIn.Received last = link.tv.received().stream().filter(r -> r.type == 0x1003).reduce((a, b) -> b).get();
        assertArrayEquals(new byte[] {0, 103}, last.body);
    }

    @Test
    public void aLongPressOnVolumeThatIsCancelledStopsRepeating() throws Exception {
        link = new LegacyTvLink();
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View up = activity.findViewById(R.id.img_voice_up);

        up.performLongClick();
        Thread.sleep(300);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        Thread.sleep(500);
        long sent = volumeUps();
        assertTrue(sent > 0);
        Thread.sleep(600);
        assertEquals(sent, volumeUps());
    }

    private long volumeUps() {
        return link.tv.received().stream().filter(r -> r.type == 0x1003 && r.body[1] == 115).count();
    }

    @Test
    public void withoutATvTheDeviceListOpensInstead() {
        ActivityController<ControlActivity> controller = Robolectric.buildActivity(ControlActivity.class).setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aSwipeOnTheGesturePageSendsItsDirection() throws Exception {
        link = new LegacyTvLink();
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.gesture_mode);
        shadowOf(Looper.getMainLooper()).idle();

        View pad = activity.findViewById(R.id.gestureControlView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 180, 102, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 260, 104, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 260, 104, 0));

        TvStandIn.Received key = link.tv.await(0x1003, 10000);
        assertNotNull(key);
        assertArrayEquals(new byte[] {0, 106}, key.body);
    }

    @Test
    public void aShortDragOnTheGesturePageDoesNotCarryIntoTheNextOne() throws Exception {
        link = new LegacyTvLink();
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.gesture_mode);
        shadowOf(Looper.getMainLooper()).idle();

        // 90 px right, short of the 100 px a key needs, then a new touch of 20 px right
        View pad = activity.findViewById(R.id.gestureControlView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 190, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 190, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1000, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1020, MotionEvent.ACTION_MOVE, 120, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t + 1000, t + 1040, MotionEvent.ACTION_UP, 120, 100, 0));

        assertNull(link.tv.await(0x1003, 1500));
    }

    @Test
    public void aCancelledLongPressOnTheVolumeStopsRepeating() throws Exception {
        link = new LegacyTvLink();
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.mouse_mode);
        shadowOf(Looper.getMainLooper()).idle();

        View up = activity.findViewById(R.id.ges_voice_up);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(link.tv.await(0x1003, 10000));
        up.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 5, 5, 0));

        Thread.sleep(1000);
        long sent = link.tv.received().stream().filter(r -> r.type == 0x1003).count();
        Thread.sleep(600);
        assertEquals(sent, link.tv.received().stream().filter(r -> r.type == 0x1003).count());
    }
}
