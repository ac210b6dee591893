package com.selnolix.MultiScreen.home.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selnolix.MultiScreen.LegacyTvLink;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TvStandIn;

/** Voice and gesture control send their text through IntelligentSendTool and MyApplication's TV link. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentSendToolTest {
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
    public void spokenTextReachesTheTvAsInputMethodText() throws Exception {
        IntelligentSendTool.sendString("volume up");

        TvStandIn.Received got = link.tv.await(0x100A, 10000);
        assertNotNull(got);
        assertTrue(new String(got.body, StandardCharsets.UTF_8).contains("volume up"));
    }

    @Test
    public void textTypedBeforeWhatTheFieldHoldsReachesTheTvWhole() throws Exception {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("bc");
        field.addTextChangedListener(new InputMethodTextWatcher());
        field.getText().insert(0, "a");

        TvStandIn.Received got = link.tv.await(0x100A, 10000);
        assertNotNull(got);
        assertTrue(new String(got.body, StandardCharsets.UTF_8).contains("abc"));
    }

    @Test
    public void clearingALongTextKeepsTheScreenFreeAndTheDeletesReachTheTv() throws Exception {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("0123456789012345678901234567890123456789");
        field.addTextChangedListener(new InputMethodTextWatcher());
        long start = System.currentTimeMillis();
        field.getText().clear();
        assertTrue("the screen waited for the TV's delete keys", System.currentTimeMillis() - start < 1000);

        int deletes = 0;
        for (long end = start + 10000; deletes < 40 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            deletes = 0;
            for (TvStandIn.Received got : link.tv.received()) {
                if (got.type == 0x1001 && ByteBuffer.wrap(got.body).getInt() == 14) deletes++;
            }
        }
        assertEquals(40, deletes);
    }
}
