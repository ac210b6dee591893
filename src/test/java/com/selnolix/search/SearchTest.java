package com.selnolix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.multiscreen.app_manager.SearchClickListener;
import com.selnolix.router.bean.APPInfo;
import com.selnolix.search.adapter.SearchAppAdapter;
import com.selnolix.search.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.ServiceLocator;

/** Search: opened from the app manager's search box, a word searched on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static EditText box(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = box(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The search page as the app manager's search box opens it. */
    private SearchMainActivity open() throws InterruptedException {
        SearchClickListener.INSTANCE.onClick(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("appManager", intent.getStringExtra("from"));
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().visible().get();
        // The default word from the backend (QueryDefaultRepository).
        await(() -> "星河".equals(activity.getViewModel().getQueryDefault().getValue()));
        return activity;
    }

    private static RecyclerView.Adapter<?> results(SearchMainActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((SearchFragment) fragment).getType() == type) {
                return ((RecyclerView) fragment.requireView().findViewById(R.id.video_recycler_view)).getAdapter();
            }
        }
        throw new AssertionError("no result page " + type);
    }

    private static List<String> appNames(SearchMainActivity activity) {
        List<String> names = new ArrayList<>();
        for (APPInfo app : ((SearchAppAdapter) results(activity, 1)).getBaseList()) names.add(app.getAppName());
        return names;
    }

    @Test
    public void wordTypedInTheAppManagersSearchShowsTheAppsAndVideosFound() throws Exception {
        SearchMainActivity activity = open();
        EditText box = box(activity.getWindow().getDecorView());
        box.setText("赛车");
        activity.findViewById(R.id.search_icon).performClick();
        await(() -> appNames(activity).equals(List.of("赛车")));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.search_aft_viewpager)).getCurrentItem());
    }
}
