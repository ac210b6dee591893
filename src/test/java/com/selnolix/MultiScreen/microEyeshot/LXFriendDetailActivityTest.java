package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import stubs.backend.LegacySocialEndpoints;

/** The page of a user who posted videos, as a signed-in user sees it: their name and counts, and following them. */
@RunWith(RobolectricTestRunner.class)
public class LXFriendDetailActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        MicroEyeshotDataManager user = MicroEyeshotDataManager.getInstance();
        user.setUserid("u7");
        user.setUserName("Ann");
        user.setHeadUrl("http://127.0.0.1/u7.png");
    }

    @After
    public void tearDown() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        LegacySocialEndpoints.FOLLOWS.clear();
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(LXFriendDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostersPageShowsTheirNameAndCountsAndFollowingThemCountsOneFanMore() throws Exception {
        LegacySocialEndpoints.FOLLOWS.add("u202>u201");
        LXFriendDetailActivity page = Robolectric.buildActivity(LXFriendDetailActivity.class,
                new Intent().putExtra("userID", "u202")).setup().get();
        await(() -> "许安".equals(text(page, R.id.txt_person_name_lxeachfriend)));
        assertEquals("Following 1", text(page, R.id.txt_attention_tips_lxeachfriend));
        assertEquals("Fans 0", text(page, R.id.txt_fans_tips_lxeachfriend));
        assertEquals("+ Follow", text(page, R.id.txt_isAttention_lxeachfriend));

        page.findViewById(R.id.txt_isAttention_lxeachfriend).performClick();
        await(() -> "Fans 1".equals(text(page, R.id.txt_fans_tips_lxeachfriend)));
        assertEquals("Unfollow", text(page, R.id.txt_isAttention_lxeachfriend));
        assertTrue(LegacySocialEndpoints.FOLLOWS.contains("u7>u202"));
    }
}
