package com.selnolix.MultiScreen.model.video;

import static com.selnolix.konkaim.ImTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.konkaim.ImTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The hot people by category, as the video service lists them. */
@RunWith(RobolectricTestRunner.class)
public class HotPeopleClassifyTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private HotPeopleClassify open() {
        return Robolectric.buildActivity(HotPeopleClassify.class,
                new Intent(RuntimeEnvironment.getApplication(), HotPeopleClassify.class)).setup().get();
    }

    @Test
    public void theCategoriesAndTheirPeopleShow() {
        HotPeopleClassify screen = open();
        ListView list = screen.findViewById(R.id.hot_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        ListAdapter rows = list.getAdapter();
        assertEquals("演员：陈青、许安、沈言", ((TextView) rows.getView(1, null, list)).getText().toString());
        assertEquals(LoadingView.LoadState.SUCCESS, screen.loadingView.state);
    }

    @Test
    public void anUnreachableServiceShowsTheFailure() throws Exception {
        ImTest.backendUnreachable();
        HotPeopleClassify screen = open();
        waitFor(() -> screen.loadingView.state == LoadingView.LoadState.FAIL);
        assertEquals(0, ((ListView) screen.findViewById(R.id.hot_list)).getAdapter().getCount());
    }

    @Test
    public void aPauseWhileTheListLoadsShowsEachCategoryOnce() throws Exception {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        backend.on("/video/hotPeopleClassify", query -> {
            asked.incrementAndGet();
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return "[{\"title\":\"演员\",\"mSuccessful\":true,\"mData\":[{\"userid\":\"u201\",\"userName\":\"陈青\"}]}]";
        });
        org.robolectric.android.controller.ActivityController<HotPeopleClassify> page = Robolectric.buildActivity(
                HotPeopleClassify.class, new Intent(RuntimeEnvironment.getApplication(), HotPeopleClassify.class)).setup();
        waitFor(() -> asked.get() == 1);

        // the user leaves and comes back before the list has come
        page.pause().resume();
        answer.countDown();

        ListView list = page.get().findViewById(R.id.hot_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, asked.get());
        assertEquals(1, list.getAdapter().getCount());
    }
}
