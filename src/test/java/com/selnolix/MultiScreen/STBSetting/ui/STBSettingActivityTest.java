package com.selnolix.MultiScreen.STBSetting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SetTopBoxAnswers;
import stubs.backend.BackendServer;

/** Set-top-box settings: the TV is asked for what it keeps, the provinces come from the guide service. */
@RunWith(RobolectricTestRunner.class)
public class STBSettingActivityTest {
    private LegacyTvLink link;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        link = new LegacyTvLink();
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.instance.toUnRegisterReceiver();
        link.close();
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void readsTheTvsSettingsAndOffersTheServedProvinces() throws Exception {
        STBSettingActivity activity = Robolectric.buildActivity(STBSettingActivity.class).setup().get();
        assertNotNull(link.tv.await(24833, 10000));

        // no location service: the province list is loaded instead
        activity.findViewById(R.id.location).performClick();
        WheelView provinces = activity.findViewById(R.id.provinceWheel);
        long end = System.currentTimeMillis() + 10000;
        View wheels = activity.findViewById(R.id.location_wheel);
        // the wheels show once the first province's cities have loaded too
        while ((provinces.getAdapter() == null || wheels.getVisibility() != View.VISIBLE)
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(provinces.getAdapter());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < provinces.getAdapter().getItemsCount(); i++) {
            shown.add(provinces.getTextItem(i));
        }
        assertEquals(Set.of("Guangdong", "Sichuan"), shown);
        assertEquals(View.VISIBLE, wheels.getVisibility());
    }

    /** Idles the main looper until the condition holds, 10 s at most (the TV answers on another thread). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheTvsSettingsAndSavesAChangedSourceToTheTv() throws Exception {
        SetTopBoxAnswers box = SetTopBoxAnswers.install(link.tv);
        MyApplication.instance.toRegisterReceiver();
        STBSettingActivity activity = Robolectric.buildActivity(STBSettingActivity.class).setup().get();
        TextView source = activity.findViewById(R.id.source_content);
        idleUntil(() -> "HDMI1".contentEquals(source.getText()));
        assertEquals("Guangdong,   Shenzhen", ((TextView) activity.findViewById(R.id.location_content)).getText().toString());

        // the TV's source list (answered after both reads the page sent), and the next source picked on its wheel
        activity.findViewById(R.id.source).performClick();
        WheelView sources = activity.findViewById(R.id.stb_signalSourceWheel);
        idleUntil(() -> sources.getAdapter() != null && sources.getAdapter().getItemsCount() == 3);
        sources.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        sources.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100 - 2 * WheelView.TEXT_SIZE, 0));
        sources.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100 - 2 * WheelView.TEXT_SIZE, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HDMI2", source.getText().toString());

        ((MenuItemImpl) activity.mMenuItem).invoke();
        idleUntil(() -> activity.getString(R.string.stb_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("HDMI2", box.settings.getString("ss"));
        assertEquals(9001, box.settings.getInt("box_id"));
    }

    @Test
    public void withTheGuideServiceDownNoProvinceIsOfferedAndTheUserIsTold() throws Exception {
        server.stop();
        STBSettingActivity activity = Robolectric.buildActivity(STBSettingActivity.class).setup().get();

        activity.findViewById(R.id.location).performClick();
        String told = null;
        long end = System.currentTimeMillis() + 10000;
        while (told == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            told = ShadowToast.getTextOfLatestToast();
        }
        assertEquals(activity.getString(R.string.stb_no_connect_service), told);
        WheelView provinces = activity.findViewById(R.id.provinceWheel);
        assertNull(provinces.getAdapter());
    }
}
