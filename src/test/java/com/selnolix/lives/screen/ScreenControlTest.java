package com.selnolix.lives.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.MainActivity;
import com.selnolix.MultiScreen.util.BusinessCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;

import standin.TvStandIn;
import tv.danmaku.ijk.media.widget.VideoView;

/** The legacy TV-screen page, opened by its intent over the legacy TV link: it plays the TV's screen and sends touches and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land") // the page holds itself in landscape
public class ScreenControlTest {
    private LegacyTvLink link;

    @Before
    public void setUp() throws Exception {
        link = new LegacyTvLink();
    }

    @After
    public void tearDown() throws Exception {
        link.close();
    }

    @Test
    public void playsTheTvsScreenAndSendsTouchesAndKeys() throws Exception {
        ActivityController<ScreenControl> controller = open();
        ScreenControl screen = controller.get();
        assertNotNull("a second later it asks the TV for its screen ways", link.tv.await(0x200A, 10000));
        VideoView video = screen.findViewById(R.id.control_videoView);
        String ip = MyApplication.multiService.getConnDevInfo().getIp();
        assertEquals("rtsp://" + ip + ":8554/720x400.live", video.getVideoPath());

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, video.getWidth() / 2f, video.getHeight() / 2f, 0);
        video.dispatchTouchEvent(down);
        down.recycle();
        ByteBuffer touch = ByteBuffer.wrap(link.tv.await(0x1006, 10000).body);
        assertEquals(1, touch.getShort(0));
        assertEquals(960, touch.getShort(2));
        assertEquals(540, touch.getShort(4));

        ScreenControl.getFloatView(screen).findViewById(R.id.lives_home).performClick();
        TvStandIn.Received key = link.tv.await(0x1001, 10000);
        assertEquals(102, ByteBuffer.wrap(key.body).getInt());
        controller.pause().stop().destroy();
    }

    /** The legacy home's "TV screen" drawer item opens the page while the TV offers the screen service, else says the TV lacks it. */
    @Test
    public void theLegacyHomesDrawerOpensThePageWhileTheTvOffersIt() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListView drawer = home.get().findViewById(R.id.left_drawer);
        MyApplication.instance.businessCode = new BusinessCode(); // the screen service is on until the TV says otherwise
        drawer.getAdapter().getView(2, null, drawer).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ScreenControl.class.getName(), opened.getComponent().getClassName());

        MyApplication.instance.businessCode.setOldBusinessFlag(new boolean[18]);
        drawer.getAdapter().getView(2, null, drawer).performClick();
        assertEquals(home.get().getString(R.string.tv_not_support), ShadowToast.getTextOfLatestToast());
        home.pause().stop().destroy();
        MyApplication.instance.mMainHandler = null;
    }

    /** The bar's keyboard opens the TV's input method with the typing field; a touch on the picture closes both. */
    @Test
    public void theKeyboardOpensTheTvsInputMethodUntilThePictureIsTouched() throws Exception {
        ActivityController<ScreenControl> controller = open();
        ScreenControl screen = controller.get();
        View input = screen.findViewById(R.id.screen_inputview);

        ScreenControl.getFloatView(screen).findViewById(R.id.lives_keyboard).performClick();
        assertNotNull(link.tv.await(0x1009, 10000));
        assertEquals(View.VISIBLE, input.getVisibility());

        View video = screen.findViewById(R.id.control_videoView);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        video.dispatchTouchEvent(down);
        down.recycle();
        assertNotNull(link.tv.await(0x100C, 10000));
        assertEquals(View.GONE, input.getVisibility());
        controller.pause().stop().destroy();
    }

    /** The screen-way popup shows on its first show. */
    @Test
    public void theWayPopupShowsAtOnce() {
        ActivityController<ScreenControl> controller = open();
        ScreenControl screen = controller.get();
        PopupWindowWay popup = new PopupWindowWay(screen, screen.getResources().getDisplayMetrics(), way -> { }, "TV");
        popup.show(screen.findViewById(R.id.control_videoView));
        assertTrue(popup.isShowing());
        controller.pause().stop().destroy();
    }

    /** Without a linked TV the stream fails: the page says so in a dialog whose button leaves the page. */
    @Test
    public void withoutATvTheStreamFailsAndTheDialogLeaves() throws Exception {
        MyApplication.multiService.closeDevConnect();
        ActivityController<ScreenControl> controller = open();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_screen_error_text2),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    private ActivityController<ScreenControl> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenControl.class);
        ActivityController<ScreenControl> controller = Robolectric.buildActivity(ScreenControl.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }
}
