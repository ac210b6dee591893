package com.selnolix.MultiScreen.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The model pages' loading overlay: a tap on a failure retries, a tap on "no network" without a network opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {
    private Activity activity;
    private LoadingView view;
    private final AtomicInteger retries = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        MyApplication kk = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(kk, RuntimeEnvironment.getApplication());
        MyApplication.instance = kk;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new LoadingView(activity);
        view.setmLoadCallBack(retries::incrementAndGet);
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    @Test
    public void aTapAfterAFailureRetriesAndShowsLoading() {
        view.loadState(LoadingView.LoadState.FAIL);
        assertEquals(activity.getString(R.string.load_state_fail), view.stateText.getText().toString());

        view.loadingContainer.performClick();

        assertEquals(1, retries.get());
        assertEquals(LoadingView.LoadState.LOADING, view.state);
        assertEquals(View.VISIBLE, view.animationView.getVisibility());
        assertFalse(view.loadingContainer.isClickable());
    }

    @Test
    public void withoutANetworkATapOpensTheSettingsInsteadOfRetrying() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        view.loadState(LoadingView.LoadState.NETDISCONN);

        view.loadingContainer.performClick();

        assertEquals(0, retries.get());
        assertEquals(LoadingView.LoadState.NETDISCONN, view.state);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
