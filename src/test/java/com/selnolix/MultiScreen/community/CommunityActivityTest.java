package com.selnolix.MultiScreen.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The community page signs the legacy app's user into the community and shows the community's main page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    @After
    public void tearDown() {
        CommunitySDK.logout();
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
    }

    private CommunityActivity open() {
        return Robolectric.buildActivity(CommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)).setup().get();
    }

    @Test
    public void aSignedInUserEntersTheCommunityAsThemselves() {
        MicroEyeshotDataManager.getInstance().setUserid("u7");
        MicroEyeshotDataManager.getInstance().setUserName("Ann");
        CommunityActivity page = open();
        assertEquals("u7", CommunitySDK.loggedInUserId());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommunityMainFragment);
    }

    @Test
    public void aGuestEntersTheCommunityUnsignedIn() {
        open();
        assertNull(CommunitySDK.loggedInUserId());
    }
}
