package com.selnolix.MultiScreen.intelligentControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.EventConstConfig;
import com.selnolix.MultiScreen.views.GossipView;

import common.DeviceTypeEvent;
import common.PullDownPanel;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.TvStandIn;

/** The legacy home's remote tab: key page (direction pad, voice) and slide page, switched by their tabs. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeFragmentTest {
    private LegacyTvLink link;

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().removeStickyEvent(DeviceTypeEvent.class);
        if (link != null) {
            link.close();
        }
    }

    private FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SmartHomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private TvStandIn.Received lastKey(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (link.tv.received().stream().filter(r -> r.type == 0x1003).count() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return link.tv.received().stream().filter(r -> r.type == 0x1003).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void theKeyPagesDirectionPadSendsItsKeysToTheTv() throws Exception {
        link = new LegacyTvLink();
        FragmentActivity activity = open();
        GossipView pad = activity.findViewById(R.id.gossip_direction);
        assertTrue(pad.getWidth() > 0);
        float c = pad.getWidth() / 2f;

        tap(pad, c * 1.8f, c);
        TvStandIn.Received right = lastKey(1);
        assertNotNull(right);
        assertArrayEquals(new byte[] {0, 106}, right.body);

        tap(pad, c, c * 0.2f);
        assertArrayEquals(new byte[] {0, 103}, lastKey(2).body);

        tap(pad, c, c);
        assertArrayEquals(new byte[] {0, 28}, lastKey(3).body);
    }

    @Test
    public void theVoiceButtonOpensTheVoiceInputOnlyWithATv() throws Exception {
        FragmentActivity activity = open();
        View keyPage = activity.findViewById(R.id.layout_container);
        keyPage.findViewById(R.id.voice).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        link = new LegacyTvLink();
        keyPage.findViewById(R.id.voice).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceInputActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aModeTabShowsItsPageAndIsRemembered() {
        FragmentActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.pager_mode_layout);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_mask_tips).getVisibility());

        activity.findViewById(R.id.txt_mode_gesture).performClick();
        activity.findViewById(R.id.layout_mask_tips).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, activity.getSharedPreferences("ChoiceID", 0).getInt("id", 0));
        assertFalse(activity.getSharedPreferences("ChoiceID", 0).getBoolean("isFirst", true));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_mask_tips).getVisibility());
    }

    @Test
    public void theSlidePagesMoreHandleRaisesThePanelAndATapPutsItDown() {
        FragmentActivity activity = open();
        View handle = activity.findViewById(R.id.home_pop_tv_assistant_layout);
        View pop = activity.findViewById(R.id.home_pop_layout);
        assertEquals(View.GONE, pop.getVisibility());

        handle.performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        handle.performClick();
        assertEquals(View.GONE, pop.getVisibility());
    }

    @Test
    public void theRemoteTabComesBackWhenItsActivityIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SmartHomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View handle = controller.get().findViewById(R.id.home_pop_tv_assistant_layout);
        handle.performClick();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.home_pop_layout).getVisibility());
    }

    @Test
    public void theRemoteTabsPagesComeBackAfterItsViewIsRebuilt() {
        FragmentActivity activity = open();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        View handle = activity.findViewById(R.id.home_pop_tv_assistant_layout);
        handle.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_pop_layout).getVisibility());
    }

    @Test
    public void theConnectedDevicesTypeSizesTheKeyPagesPanel() {
        EventBus.getDefault().postSticky(new DeviceTypeEvent(EventConstConfig.DeviceType.KONKATV.getValue()));
        FragmentActivity activity = open();
        PullDownPanel panel = (PullDownPanel) ((android.view.ViewGroup) activity.findViewById(R.id.layout_container)).getChildAt(0);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        assertTrue(panel.isDown());
        assertEquals((int) (height * 205 / 970.0F), panel.getLayoutParams().height);

        EventBus.getDefault().postSticky(new DeviceTypeEvent(EventConstConfig.DeviceType.BOX.getValue()));
        assertEquals((int) (height * 125 / 970.0F), panel.getLayoutParams().height);
    }
}
