package com.selnolix.MultiScreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.ui.VoiceInputActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferenceStore;

/** The legacy home's control tab: voice input with a linked TV, the tips that close for good, the TV assistant button. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private LegacyTvLink link;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        link = new LegacyTvLink();
    }

    @After
    public void tearDown() throws Exception {
        host.pause().stop().destroy();
        link.close();
    }

    @Test
    public void voiceOpensTheVoiceInputTipsCloseForGoodAndTheAssistantButtonAsksTheHome() {
        List<Integer> asked = new ArrayList<>();
        HomeFragment home = new HomeFragment();
        home.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                asked.add(msg.what);
            }
        });
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        FragmentActivity activity = host.get();

        activity.findViewById(R.id.voice).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceInputActivity.class.getName(), started.getComponent().getClassName());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mouse_tips_layout).getVisibility());
        activity.findViewById(R.id.mouse_tips_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.mouse_tips_layout).getVisibility());
        assertTrue(PreferenceStore.getHomeTipsState(activity));

        activity.findViewById(R.id.home_pop_tv_assistant_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5), asked); // MainActivity.APP_RUN_JUMP: the home shows the TV assistant
    }
}
