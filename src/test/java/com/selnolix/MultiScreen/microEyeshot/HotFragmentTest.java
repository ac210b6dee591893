package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;

/** The micro-video hot page (the tab's HotFragment) when the backend cannot give its feed (the feed itself: MicroEyeshotFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {
    private BackendServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The legacy app's MyApplication sets up the picture loader the pages show posters with.
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private View showHotPage() throws InterruptedException {
        HotFragment hot = new HotFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        View loading = hot.getView().findViewById(R.id.selnolix_loading_view);
        for (int i = 0; i < 1000 && (loading.getVisibility() == View.VISIBLE
                && !"Loading failed, tap to retry".contentEquals(((TextView) loading.findViewById(R.id.loading_state)).getText())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return hot.getView();
    }

    @Test
    public void aFeedTheBackendCannotGiveShowsTheRetryState() throws Exception {
        // The service answers every path of the feed with "not found".
        System.setProperty("backend.url", server.url() + "/gone");
        {
            View page = showHotPage();

            View loading = page.findViewById(R.id.selnolix_loading_view);
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals("Loading failed, tap to retry", ((TextView) loading.findViewById(R.id.loading_state)).getText().toString());
            assertEquals(0, ((ListView) page.findViewById(R.id.selnolix_list_view)).getAdapter().getCount());
        }
    }
}
