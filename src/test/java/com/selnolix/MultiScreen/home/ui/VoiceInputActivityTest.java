package com.selnolix.MultiScreen.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The legacy voice screen, opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputActivityTest {

    @Test
    public void withoutATvItSaysSoAndCancelClosesIt() {
        MyApplication.multiService = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceInputActivity.class);
        ActivityController<VoiceInputActivity> screen =
                Robolectric.buildActivity(VoiceInputActivity.class, intent).setup();

        assertEquals("未连接电视", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());

        screen.get().findViewById(R.id.voiceInput_cancel).performClick();
        assertTrue(screen.get().isFinishing());
    }
}
