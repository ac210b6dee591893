package com.selnolix.toolbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolboxTv;
import com.selnolix.toolbox.utils.ToolActionMapKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.RemoteDeviceManager;

/** Watching the TV's screen on the phone, opened by the toolbox's "TV mirror" tool. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControlTest {
    private final Application app = RuntimeEnvironment.getApplication();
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
    @Config(qualifiers = "land") // the page is held in landscape (manifest)
    public void playsTheTvsStreamAndAsksTheTvForIt() throws Exception {
        tv.connect();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        RouterServices.Companion.getSToolBoxRouter().initActionMap(main);
        ToolActionMapKt.actionMap().get(app.getString(R.string.tool_tv_mirror_text)).action();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenControl.class.getName(), opened.getComponent().getClassName());

        ActivityController<ScreenControl> controller = Robolectric.buildActivity(ScreenControl.class, opened).setup();
        ScreenControl screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        tv.await(0x200A);
        String ip = RemoteDeviceManager.getInstance().getDeviceInfo().getIp();
        assertEquals("rtsp://" + ip + ":8554/1280x720.live", screen.videoView.getVideoPath());
        assertTrue("touches go to the TV once the stream is prepared", screen.touching);
        controller.pause().stop().destroy();
    }
}
