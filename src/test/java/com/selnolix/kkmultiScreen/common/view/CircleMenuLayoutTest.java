package com.selnolix.kkmultiScreen.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.toolbox.ToolboxTv;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's round remote pad: holding a direction sends its key to the TV until the finger lifts. */
@RunWith(RobolectricTestRunner.class)
public class CircleMenuLayoutTest {
    private ToolboxTv tv;

    @Before
    public void setUp() throws Exception {
        tv = new ToolboxTv().connect();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
    }

    @Test
    public void holdingUpSendsTheUpKeyUntilReleased() throws Exception {
        CircleMenuLayout pad = new CircleMenuLayout(RuntimeEnvironment.getApplication(), null);
        Drawable[] icons = {new ColorDrawable(), new ColorDrawable(), new ColorDrawable(), new ColorDrawable()};
        pad.setMenuItemIconsAndTexts(icons, null);

        pad.getChildAt(3).findViewById(R.id.id_circle_menu_item_image).performLongClick();
        assertEquals(103, ByteBuffer.wrap(tv.await(0x1001)).getInt());

        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(pad.pressing);
        pad.longPressThread.join(10000);
        assertFalse(pad.longPressThread.isAlive());
    }

    @Test
    public void holdingUpThenACancelledTouchStopsSending() throws Exception {
        CircleMenuLayout pad = new CircleMenuLayout(RuntimeEnvironment.getApplication(), null);
        Drawable[] icons = {new ColorDrawable(), new ColorDrawable(), new ColorDrawable(), new ColorDrawable()};
        pad.setMenuItemIconsAndTexts(icons, null);

        pad.getChildAt(3).findViewById(R.id.id_circle_menu_item_image).performLongClick();
        assertEquals(103, ByteBuffer.wrap(tv.await(0x1001)).getInt());

        // a parent that takes over the touch sends the pad a cancel, not an up
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        pad.longPressThread.join(10000);
        assertFalse(pad.longPressThread.isAlive());
    }
}
