package com.selnolix.MultiScreen.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;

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

/** The recommend-friends page: the user's new fans on top, then the users the service recommends. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFriendActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication.instance = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, MyApplication.instance, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        MicroEyeshotDataManager.getInstance().setUserid("u7");
        LegacySocialEndpoints.FOLLOWS.add("u8>u7");
        LegacySocialEndpoints.FOLLOWS.add("u7>u9");
    }

    @After
    public void tearDown() {
        server.stop();
        LegacySocialEndpoints.FOLLOWS.clear();
        LegacySocialEndpoints.BARRED.clear();
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private RecommendFriendActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendFriendActivity.class)
                .putExtra("title", "Friends").putExtra("mNewFriendCount", 1);
        return Robolectric.buildActivity(RecommendFriendActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNewFansAndTheRecommendedUsersAndOpensThem() throws Exception {
        RecommendFriendActivity page = open();
        ListView list = page.findViewById(R.id.selnolix_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ListAdapter rows = list.getAdapter();
        TextView fans = rows.getView(0, null, list).findViewById(R.id.new_fans_count_text);
        assertEquals(page.getString(R.string.new_fans_count, 1), fans.getText().toString());
        assertEquals("Bob", ((TextView) rows.getView(1, null, list).findViewById(R.id.user_name_text)).getText().toString());

        list.performItemClick(rows.getView(0, null, list), 0, 0);
        Intent newFans = shadowOf(page).getNextStartedActivity();
        assertEquals(NewFriendComeActivity.class.getName(), newFans.getComponent().getClassName());
        assertEquals("u7", newFans.getStringExtra("userId"));
        list.performItemClick(rows.getView(1, null, list), 1, 1);
        Intent friend = shadowOf(page).getNextStartedActivity();
        assertEquals(LXFriendDetailActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("u8", friend.getStringExtra("userID"));
    }

    @Test
    public void aBarredAccountIsSignedOutAndThePageCloses() throws Exception {
        LegacySocialEndpoints.BARRED.add("u7");
        RecommendFriendActivity page = open();
        await(page::isFinishing);
        assertEquals(page.getString(R.string.cant_login_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
