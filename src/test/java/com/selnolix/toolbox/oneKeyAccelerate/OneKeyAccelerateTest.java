package com.selnolix.toolbox.oneKeyAccelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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

    /** The TV's answers show as figures: the memory it freed, then its memory in use of its total. */
    @Test
    public void showsTheFiguresTheTvSends() throws Exception {
        tv.connect();
        OneKeyAccelerateActivity screen = Robolectric.buildActivity(OneKeyAccelerateActivity.class).setup().get();
        TextView freed = screen.findViewById(R.id.commontools_fragment_top_accelerated_textview_howMuchStorageReleased);
        TextView storage = screen.findViewById(R.id.commontools_fragment_top_text_storageHasUsedAndTotal);

        for (int i = 0; i < 1500 && !storage.getText().toString().matches(".*\\d.*\\d.*"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(freed.getText().toString(), freed.getText().toString().matches(".*\\d+[KMG]?B.*"));
        assertTrue(storage.getText().toString(), storage.getText().toString().matches(".*\\d.*B.*\\d.*B.*"));
    }

    @Test
    public void withoutATvItAsksToConnectFirstAndSendsNothing() throws Exception {
        Robolectric.buildActivity(OneKeyAccelerateActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connectTv_first), ShadowToast.getTextOfLatestToast());
        assertTrue(tv.tv.received().isEmpty());
    }
}
