package com.selnolix.MultiScreen.model.intelligentControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The other version's voice screen, opened by its intent, without a linked TV. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputActivityTest {

    @Test
    public void withoutATvItSaysSoAndCancelClosesIt() {
        MyApplication.networkManager = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceInputActivity.class);
        ActivityController<VoiceInputActivity> screen =
                Robolectric.buildActivity(VoiceInputActivity.class, intent).setup();

        assertEquals("未连接电视", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());

        screen.get().findViewById(R.id.voiceInput_cancel).performClick();
        assertTrue(screen.get().isFinishing());
    }
}
