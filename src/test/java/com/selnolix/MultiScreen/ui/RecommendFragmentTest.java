package com.selnolix.MultiScreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The legacy home's recommend tab lists the backend's recommended apps; a tap opens the app's details. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private LegacyTvLink link;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        link = new LegacyTvLink();
        backend = BackendServer.start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        MyApplication.instance.mMainHandler = null;
        link.close();
    }

    /** Idles the main looper until the view shows the text, 10 s at most. */
    private static boolean shows(View view, String text) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (text.contentEquals(((TextView) view).getText())) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void theTabListsTheRecommendedAppsAndATapShowsTheAppsDetails() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View drawerView = main.findViewById(R.id.drawer_lay);
        drawer.openDrawer(drawerView, false);
        ListView pages = main.findViewById(R.id.left_drawer);
        pages.getAdapter().getView(3, null, pages).performClick();
        // the tap starts the drawer's closing slide; it is ended here
        drawer.closeDrawer(drawerView, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("RecommendFragment").isVisible());

        ListView apps = main.findViewById(R.id.app_list);
        for (int i = 0; i < 1000 && apps.getAdapter().getCount() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, apps.getAdapter().getCount());
        View row = apps.getAdapter().getView(2, null, apps);
        assertEquals("相册投屏", ((TextView) row.findViewById(R.id.app_list_item_title)).getText().toString());
        apps.performItemClick(row, 2, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<RecommendDetailActivity> detail = Robolectric.buildActivity(RecommendDetailActivity.class, opened).setup();
        View description = detail.get().findViewById(R.id.app_detail_info_content);
        assertTrue(shows(description, "把照片投到电视上。"));
        assertEquals(main.getString(R.string.update_time, "2026-11-28 18:30:00"),
                ((TextView) detail.get().findViewById(R.id.app_update_time)).getText().toString());
        detail.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
