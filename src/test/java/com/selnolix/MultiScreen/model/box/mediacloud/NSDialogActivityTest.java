package com.selnolix.MultiScreen.model.box.mediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.ToolboxTv;
import com.selnolix.toolbox.mediacloud.WebActivity;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media share's notice dialog: its OK sends the TV the key it names, or opens the help page. */
@RunWith(RobolectricTestRunner.class)
public class NSDialogActivityTest {
    private ToolboxTv tv;

    @Before
    public void setUp() throws Exception {
        tv = new ToolboxTv().connect();
    }

    @After
    public void tearDown() throws Exception {
        tv.close();
    }

    private NSDialogActivity open(String message, String ok) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NSDialogActivity.class);
        if (message != null) {
            intent.putExtra("message", message).putExtra("ok", ok);
        }
        return Robolectric.buildActivity(NSDialogActivity.class, intent).setup().get();
    }

    @Test
    public void okSendsTheTvTheKeyAndCloses() throws Exception {
        NSDialogActivity dialog = open("share", RuntimeEnvironment.getApplication().getString(R.string.ns_go_ok));
        assertEquals("share", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.txt_btn_ok).performClick();

        assertTrue(dialog.isFinishing());
        assertEquals(116, ByteBuffer.wrap(tv.await(0x1001)).getInt());
    }

    @Test
    public void withoutExtrasTheOkOpensTheHelpPageAndSendsNothing() {
        NSDialogActivity dialog = open(null, null);
        assertEquals(dialog.getString(R.string.ns_tips), ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.txt_btn_ok).performClick();

        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        assertTrue(tv.tv.received().stream().noneMatch(p -> p.type == 0x1001));
    }
}
