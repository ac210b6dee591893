package com.selnolix.MultiScreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceStore;

/** The legacy home: the welcome page leads to the help until the home was reached once, then to the home with its drawer. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeTest {
    private LegacyTvLink link;

    @Before
    public void setUp() throws Exception {
        link = new LegacyTvLink();
    }

    @After
    public void tearDown() throws Exception {
        link.close();
    }

    private static Intent afterWelcome() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(welcome.get().isFinishing());
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        welcome.pause().stop().destroy();
        return next;
    }

    @Test
    public void theFirstLaunchShowsTheHelpThenTheHomeOpensWithItsDrawerPages() {
        assertEquals(HelpActivity.class.getName(), afterWelcome().getComponent().getClassName());

        PreferenceStore.SaveIsOpen(true, RuntimeEnvironment.getApplication());
        Intent home = afterWelcome();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView drawer = main.findViewById(R.id.left_drawer);
        String[] pages = main.getResources().getStringArray(R.array.default_menu_array);
        assertEquals(pages.length, drawer.getAdapter().getCount());
        assertEquals(pages[0], main.getSupportActionBar().getTitle().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        controller.pause().stop().destroy();
        MyApplication.instance.mMainHandler = null;
    }
}
