package com.selnolix.MultiScreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.main_server.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceStore;

/** The legacy home's settings (its drawer's settings link) and the about page they open. */
@RunWith(RobolectricTestRunner.class)
public class LegacySettingsTest {
    private LegacyTvLink link;

    @Before
    public void setUp() throws Exception {
        link = new LegacyTvLink();
        MyApplication.mainService = Robolectric.buildService(MainService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.mainService = null;
        link.close();
    }

    @Test
    public void theNotificationSwitchIsStoredAndTheAboutPageShowsTheVersion() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.get().findViewById(R.id.setting).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.notification_control_switch)).isChecked());
        settings.findViewById(R.id.notification_control_ll).performClick();
        assertFalse(PreferenceStore.getOpenNotification(app));
        assertFalse(((Switch) settings.findViewById(R.id.notification_control_switch)).isChecked());

        settings.findViewById(R.id.about_ll).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Current version:\t\t2.0.0", ((TextView) page.findViewById(R.id.verion)).getText().toString());
        home.pause().stop().destroy();
        MyApplication.instance.mMainHandler = null;
    }
}
