package com.selnolix.toolbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;

import standin.TvStandIn;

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
        ActivityController<ScreenControl> controller = open();
        ScreenControl screen = controller.get();

        tv.await(0x200A);
        String ip = RemoteDeviceManager.getInstance().getDeviceInfo().getIp();
        assertEquals("rtsp://" + ip + ":8554/1280x720.live", screen.videoView.getVideoPath());
        assertTrue("touches go to the TV once the stream is prepared", screen.touching);
        controller.pause().stop().destroy();
    }

    /** A touch on the picture goes to the TV at its place on a 1920x1080 screen; once the TV is gone a touch closes the page. */
    @Test
    @Config(qualifiers = "land")
    public void touchesReachTheTvUntilItIsGone() throws Exception {
        ActivityController<ScreenControl> controller = open();
        View video = controller.get().videoView;
        tv.tv.clear();

        touch(video, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 2f);
        ByteBuffer down = ByteBuffer.wrap(tv.await(0x1006));
        assertEquals(1, down.getShort(0));
        assertEquals(960, down.getShort(2));
        assertEquals(540, down.getShort(4));

        RemoteDeviceManager.getInstance().closeDevConnect();
        touch(video, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals("与TV断开连接，请检查网络重新传屏。", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /** A slow drag on the picture, lifted with no tap or fling, still lifts the touch on the TV. */
    @Test
    @Config(qualifiers = "land")
    public void aSlowDragLiftsTheTouchOnTheTv() throws Exception {
        ActivityController<ScreenControl> controller = open();
        View video = controller.get().videoView;
        touch(video, 0, MotionEvent.ACTION_DOWN, 100, 100);
        touch(video, 1000, MotionEvent.ACTION_MOVE, 400, 100);
        touch(video, 3000, MotionEvent.ACTION_UP, 400, 100);
        boolean lifted = false;
        for (int i = 0; i < 250 && !lifted; i++) {
            Thread.sleep(20);
            for (TvStandIn.Received got : tv.tv.received()) {
                lifted |= got.type == 0x1006 && ByteBuffer.wrap(got.body).getShort(0) == 4;
            }
        }
        assertTrue("the TV got no touch release", lifted);
        controller.pause().stop().destroy();
    }

    /** The floating bar's keyboard button shows the typing field. */
    @Test
    @Config(qualifiers = "land")
    public void theKeyboardButtonShowsTheTypingField() throws Exception {
        ActivityController<ScreenControl> controller = open();
        ScreenControl screen = controller.get();
        screen.floatView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.screen_inputview).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The toolbox's "TV mirror" tool with the TV linked opens the page; a second later it asks the TV for the stream. */
    private ActivityController<ScreenControl> open() throws Exception {
        tv.connect();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        RouterServices.Companion.getSToolBoxRouter().initActionMap(main);
        ToolActionMapKt.actionMap().get(app.getString(R.string.tool_tv_mirror_text)).action();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenControl.class.getName(), opened.getComponent().getClassName());
        ActivityController<ScreenControl> controller = Robolectric.buildActivity(ScreenControl.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    private static void touch(View view, int action, float x, float y) {
        touch(view, 0, action, x, y);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
