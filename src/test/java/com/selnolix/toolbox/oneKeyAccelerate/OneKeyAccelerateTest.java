package com.selnolix.toolbox.oneKeyAccelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolboxTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One-key accelerate, opened as the toolbox's "TV clear" entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyAccelerateTest {
    private ToolboxTv tv;

    @Before
    public void setUp() throws Exception {
        tv = new ToolboxTv();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
    }

    @Test
    public void asksTheConnectedTvToFreeMemory() throws Exception {
        tv.connect();
        Robolectric.buildActivity(OneKeyAccelerateActivity.class).setup();

        tv.await(0x6211);
    }

    @Test
    public void withoutATvItAsksToConnectFirstAndSendsNothing() throws Exception {
        Robolectric.buildActivity(OneKeyAccelerateActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connectTv_first), ShadowToast.getTextOfLatestToast());
        assertTrue(tv.tv.received().isEmpty());
    }
}
