package com.selnolix.MultiScreen.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.toolbox.ToolboxTv;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The model control pages' gesture and mouse pads send what the finger does to the connected TV. */
@RunWith(RobolectricTestRunner.class)
public class ControlPadViewsTest {
    private ToolboxTv tv;
    private long t;

    @Before
    public void setUp() throws Exception {
        tv = new ToolboxTv().connect();
        Application app = RuntimeEnvironment.getApplication();
        // the pads name their usage events through the model version's application object
        MyApplication kk = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(kk, app);
        MyApplication.instance = kk;
        t = SystemClock.uptimeMillis();
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.instance = null;
        tv.close();
    }

    private void touch(View pad, int action, float x, float y, long at) {
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, y, 0));
    }

    @Test
    public void aSwipeRightOnTheGesturePadSendsRightAndATapSendsOk() throws Exception {
        GestureControlView pad = new GestureControlView(RuntimeEnvironment.getApplication(), null);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(pad, MotionEvent.ACTION_MOVE, 180, 102, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 260, 104, 40);
        touch(pad, MotionEvent.ACTION_UP, 260, 104, 60);
        assertEquals(GestureControlView.GestureCode.RIGHT, ByteBuffer.wrap(tv.await(0x1001)).getInt());

        tv.tv.clear();
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50, 1000);
        touch(pad, MotionEvent.ACTION_UP, 50, 50, 1050);
        assertEquals(28, ByteBuffer.wrap(tv.await(0x1001)).getInt());
    }

    @Test
    public void aSwipeOnTheGesturePadThatIsCancelledStopsRepeating() throws Exception {
        GestureControlView pad = new GestureControlView(RuntimeEnvironment.getApplication(), null);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(pad, MotionEvent.ACTION_MOVE, 180, 102, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 260, 104, 40);
        touch(pad, MotionEvent.ACTION_CANCEL, 260, 104, 60);
        assertEquals(GestureControlView.GestureCode.RIGHT, ByteBuffer.wrap(tv.await(0x1001)).getInt());

        tv.tv.clear();
        assertNull(tv.tv.await(0x1001, 1500));
    }

    @Test
    public void aDragOnTheMousePadMovesTheTvCursorAndTheNextTapClicks() throws Exception {
        MouseSimulateView pad = new MouseSimulateView(RuntimeEnvironment.getApplication(), null);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100, 0);
        touch(pad, MotionEvent.ACTION_MOVE, 130, 100, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 160, 100, 40);
        touch(pad, MotionEvent.ACTION_UP, 160, 100, 60);
        ByteBuffer move = ByteBuffer.wrap(tv.await(0x1004));
        assertEquals(1, move.get());
        assertTrue(move.getShort() > 0);
        assertEquals(0, move.getShort());

        tv.tv.clear();
        touch(pad, MotionEvent.ACTION_DOWN, 40, 60, 1000);
        touch(pad, MotionEvent.ACTION_UP, 40, 60, 1050);
        ByteBuffer click = ByteBuffer.wrap(tv.await(0x1004));
        assertEquals(11, click.get());
        assertEquals(40, click.getShort());
        assertEquals(60, click.getShort());
    }

    @Test
    public void aTapOnTheMousePadBeforeAnyDragSendsOk() throws Exception {
        MouseSimulateView pad = new MouseSimulateView(RuntimeEnvironment.getApplication(), null);
        touch(pad, MotionEvent.ACTION_DOWN, 40, 60, 0);
        touch(pad, MotionEvent.ACTION_UP, 40, 60, 50);
        assertEquals(28, ByteBuffer.wrap(tv.await(0x1001)).getInt());
    }
}
