package com.selnolix.MultiScreen.commonTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common tools' TV screenshot: the screen asks the TV for a snapshot and waits for it. */
@RunWith(RobolectricTestRunner.class)
public class TVSnapshotActivityTest {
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
    public void openingAsksTheTvForASnapshotAndShowsTheErrorWhenNoneComes() throws Exception {
        TVSnapshotActivity activity = Robolectric.buildActivity(TVSnapshotActivity.class).setup().get();

        assertNotNull(link.tv.await(25088, 10000));
        TextView tip = activity.findViewById(R.id.tool_tv_snapshot_tip);
        assertEquals(activity.getString(R.string.tool_snapshot_wait), tip.getText().toString());
        assertFalse(activity.findViewById(R.id.tool_share).isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(activity.getString(R.string.tool_snapshot_error), tip.getText().toString());
        assertFalse(activity.findViewById(R.id.tool_save_local).isEnabled());
    }
}
