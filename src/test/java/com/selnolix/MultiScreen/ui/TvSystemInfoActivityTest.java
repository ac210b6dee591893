package com.selnolix.MultiScreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.selnolix.main_server.MsgBroadcastReceiver;

import standin.TvStandIn;

/** The legacy TV system info page: it asks the linked TV for its configuration and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class TvSystemInfoActivityTest {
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
    public void showsTheConfigurationTheTvSends() throws Exception {
        ActivityController<TvSystemInfoActivity> controller = Robolectric.buildActivity(TvSystemInfoActivity.class).setup();
        TvSystemInfoActivity page = controller.get();

        assertNotNull(link.tv.await(0x5000, 10000));
        // the TV's butler reply 0x5000 (sub-type 0x500F, then the device info XML), handed to the app's TV receiver
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0x50);
        body.write(0x0F);
        body.writeBytes(("<deviceinfo><name>Living room</name><system>Android 9</system><cpu>4 cores</cpu>"
                + "<memery>2 GB</memery><external_size>8 GB</external_size><macaddress>00:11:22:33:44:55</macaddress>"
                + "<serialnumber>SN42</serialnumber></deviceinfo>").getBytes(StandardCharsets.UTF_8));
        new MsgBroadcastReceiver().handleButlerCommand(TvStandIn.packet(0x5000, body.toByteArray()));
        TextView name = page.findViewById(R.id.tv_device_name_text);
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Living room", name.getText().toString());
        assertEquals("Android 9", ((TextView) page.findViewById(R.id.tv_system_version_text)).getText().toString());
        assertEquals("SN42", ((TextView) page.findViewById(R.id.tv_serialnumber_info_text)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.loading_tvinfo_bar).getVisibility());
        controller.pause().stop().destroy();
    }
}
