package com.selnolix.MultiScreen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.selnolix.MultiScreen.DeviceActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.WebActivity;
import com.selnolix.MultiScreen.views.ToggleButton;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

/** The legacy settings: each row's switch is stored, reset puts the defaults back, the floating button opens the remote, Help opens the help page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the legacy screens read the legacy application object, which the running app does not create
        MyApplication legacy = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(legacy, app);
        MyApplication.instance = legacy;
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    @Test
    public void aTapOnTheAutoConnectRowStoresItAndTellsTheTvLink() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(PreferenceStore.getAutoConnect(app));

        activity.findViewById(R.id.auto_connect_ll).performClick();

        assertFalse(PreferenceStore.getAutoConnect(app));
        assertFalse(((ToggleButton) activity.findViewById(R.id.auto_connect_toggle)).isToggleOn());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("auto_connect_set", last.getAction());
        assertFalse(last.getBooleanExtra("auto_connect", true));
    }

    @Test
    public void resetPutsTheDefaultsBack() throws Exception {
        PreferenceStore.saveYuanTu(true, app);
        PreferenceStore.saveOpenShock(true, app);
        app.getSharedPreferences("PhotoDir", 0).edit().putString("dirs", "/sdcard/DCIM").commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton yuanTu = activity.findViewById(R.id.yuantu_toggle);
        assertTrue(yuanTu.isToggleOn());

        activity.findViewById(R.id.reset_ll).performClick();
        String title = activity.getString(R.string.setting_title);
        for (int i = 0; i < 1000 && !title.contentEquals(activity.getSupportActionBar().getTitle()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        assertFalse(PreferenceStore.getYuanTu(app));
        assertFalse(PreferenceStore.getOpenShock(app));
        assertFalse(yuanTu.isToggleOn());
        assertTrue(app.getSharedPreferences("PhotoDir", 0).getAll().isEmpty());
    }

    @Test
    public void withoutATvTheFloatingButtonOpensTheDeviceList() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.float_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHelpRowOpensTheWebPageWithItsBarHiddenOnTheHelpAddress() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.help_ll).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();

        assertFalse(page.getSupportActionBar().isShowing());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://tv.appvendor.example/android/app/10001/mshtml/index.html",
                shadowOf(webView).getLastLoadedUrl());
    }
}
