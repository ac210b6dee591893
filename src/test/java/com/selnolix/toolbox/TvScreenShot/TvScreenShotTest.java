package com.selnolix.toolbox.TvScreenShot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolboxTv;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.TvStandIn;

/** The TV screenshot, opened as the toolbox's "TV screenshot" entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class TvScreenShotTest {
    private ToolboxTv tv;
    private ActivityController<ScreenShotShareActivity> screen;

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        tv = new ToolboxTv();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        tv.close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Delivers what the link's threads post until the condition holds (10 s at most). */
    private boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void asksTheTvForAShotAndLoadsTheImageItServes() throws Exception {
        tv.connect();
        screen = Robolectric.buildActivity(ScreenShotShareActivity.class).setup();

        tv.await(0x6200);
        assertTrue(until(() -> screen.get().imageUrl != null));
        assertTrue(screen.get().imageUrl, screen.get().imageUrl.matches("http://127\\.0\\.0\\.1:\\d+/screenshot\\.png\\?n=1"));
    }

    @Test
    public void aShotTheTvCouldNotTakeIsReportedAsFailed() throws Exception {
        tv.tv.answer(0x6200, body -> TvStandIn.packet(0xE200, "{\"return\":1}".getBytes(StandardCharsets.UTF_8)));
        tv.connect();
        screen = Robolectric.buildActivity(ScreenShotShareActivity.class).setup();

        String failed = RuntimeEnvironment.getApplication().getString(R.string.box_screenshot_fail);
        assertTrue(until(() -> ShadowToast.showedToast(failed)));
        assertNull(screen.get().imageUrl);
    }
}
