package com.selnolix.toolbox.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.compat.Compatibility;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.main_server.MyApplication;
import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;
import com.selnolix.toolbox.adapter.ToolBoxToolAdapter;
import com.selnolix.toolbox.share.multi.MultiScreenService;
import com.selnolix.toolbox.share.network.Sink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;

import standin.CastSinkStandIn;
import unnamed.CastManager;
import unnamed.ServiceLocator;
import unnamed.SinkManager;

/** The phone's screen cast to a TV of the ninth generation or later, opened from the toolbox tab's tool list. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CastSinkStandIn tv;
    private int codePort;
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        try (DatagramSocket free = new DatagramSocket(0)) {
            codePort = free.getLocalPort();
        }
        System.setProperty("cast.code.port", String.valueOf(codePort));
        tv = new CastSinkStandIn("8629", "客厅电视").start();
        // the screen asks for the microphone before a cast
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
    }

    @After
    public void tearDown() throws Exception {
        Compatibility.clearBehaviorChangeDelegate();
        tv.stop();
        System.clearProperty("cast.code.port");
        MsgBroadcastReceiver.tvMulVersion = "";
        SinkManager.get().getSinkList().clear();
        SinkManager.get().getCurrentList().clear();
        SinkManager.get().getLastList().clear();
    }

    @Test
    public void castsToTheTvThatAccepts() throws Exception {
        ActivityController<ShareScreenActivity> screen = openMirror("9.2.1");
        ShareScreenActivity share = screen.get();
        View row = awaitTvListed(share);
        assertEquals("客厅电视", ((TextView) row.findViewById(R.id.cast_name)).getText().toString());

        row.performClick();
        share.binding.shareDevice.performClick();

        String connect = tv.awaitCommand("connect", 10000);
        assertNotNull("the TV was not asked", connect);
        assertTrue(connect, connect.endsWith("#:#3"));
        ShadowActivity.IntentForResult capture = awaitCaptureAsked(share);
        // The app targets SDK 29, where a projection needs no callback before it records (change 269849258).
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long change) {
                return change != 269849258L;
            }
        });
        shadowOf(share).receiveResult(capture.intent, Activity.RESULT_OK, grant());
        assertTrue(share.isFinishing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MultiScreenService.class.getName(), start.getComponent().getClassName());
        ServiceController<MultiScreenService> cast = Robolectric.buildService(MultiScreenService.class, start).create().startCommand(0, 1);
        assertTrue(MyApplication.Companion.getMContext().isThrowScreen());
        for (int i = 0; i < 1000 && tv.audio.isEmpty(); i++) {
            Thread.sleep(10);
        }
        ByteBuffer params = ByteBuffer.wrap(tv.audio.get(0));
        assertEquals("the system sound is cast", 1, params.getInt(0));
        assertEquals(44100, params.getInt(8));

        cast.destroy();
        assertFalse(MyApplication.Companion.getMContext().isThrowScreen());
        screen.destroy();
    }

    @Test
    public void aTvThatRefusesIsUntickedAndOneThatLeavesIsUnlisted() throws Exception {
        tv.reply = "refuse";
        ActivityController<ShareScreenActivity> screen = openMirror("9.0");
        ShareScreenActivity share = screen.get();
        awaitTvListed(share).performClick();
        assertEquals(1, SinkManager.get().getCurrentList().size());
        share.binding.shareDevice.performClick();

        assertNotNull(tv.awaitCommand("connect", 10000));
        for (int i = 0; i < 1000 && !SinkManager.get().getCurrentList().isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(SinkManager.get().getCurrentList().isEmpty());
        assertEquals("客厅电视 拒绝了投屏", ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(share).getNextStartedActivityForResult()) != null; ) {
            assertTrue("the screen capture was asked", asked.requestCode != CastManager.REQUEST_CAPTURE);
        }

        tv.announce(codePort, "0");
        LinearLayout list = share.findViewById(R.id.device_list);
        for (int i = 0; i < 1000 && list.getChildCount() > 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, list.getChildCount());
        screen.destroy();
    }

    /** The user turns the screen capture down: the TV that accepted is told the cast is cancelled, nothing is cast. */
    @Test
    public void aCaptureTurnedDownCancelsTheCastOnTheTv() throws Exception {
        ActivityController<ShareScreenActivity> screen = openMirror("9.2.1");
        ShareScreenActivity share = screen.get();
        awaitTvListed(share).performClick();
        share.binding.shareDevice.performClick();
        ShadowActivity.IntentForResult capture = awaitCaptureAsked(share);

        shadowOf(share).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);

        assertNotNull("the TV was not told", tv.awaitCommand("cancel", 10000));
        assertNull(shadowOf(app).getNextStartedService());
        screen.destroy();
    }

    /** A tag scanned on the open screen casts again to the TV of the last cast when it is the one TV in sight. */
    @Test
    public void aTagScanCastsAgainToTheLastTv() throws Exception {
        SinkManager.get().getLastList().add(new Sink("8629", "客厅电视", tv.host, false, true, Sink.TYPE_TV, false));
        ActivityController<ShareScreenActivity> screen = openMirror("9.2.1");
        awaitTvListed(screen.get());

        screen.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED));

        assertNotNull("the TV was not asked", tv.awaitCommand("connect", 10000));
        assertEquals(tv.host, SinkManager.get().getCurrentList().get(0).getHost());
        screen.destroy();
    }

    /** The system restarts the cast service with no intent; a turn of the phone then casts nothing and keeps it alive. */
    @Test
    public void aServiceRestartedByTheSystemSurvivesATurn() {
        ServiceController<MultiScreenService> cast = Robolectric.buildService(MultiScreenService.class).create();
        cast.get().onStartCommand(null, Service.START_FLAG_RETRY, 2);
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "+land");
        idle();
        assertNull(cast.get().encoder);
        cast.destroy();
    }

    /** The toolbox tab, as MainActivity shows it, lists the phone mirror for a TV of that version; a tap opens it. */
    private ActivityController<ShareScreenActivity> openMirror(String tvVersion) {
        MsgBroadcastReceiver.tvMulVersion = tvVersion;
        main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterServices.Companion.getSToolBoxRouter().initActionMap(main);
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RouterServices.Companion.getSToolBoxRouter().getToolBoxFragment("", "", "", ""))
                .commitNow();
        idle();
        clickTool(R.string.tool_phone_mirror_text);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareScreenActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ShareScreenActivity.class, opened).setup();
    }

    private void clickTool(int name) {
        RecyclerView tools = main.findViewById(R.id.tool_box_tool_recycler_view);
        ToolBoxToolAdapter adapter = (ToolBoxToolAdapter) tools.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getBaseList().get(i).getName().equals(app.getString(name))) {
                tools.scrollToPosition(i);
                idle();
                tools.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no tool " + app.getString(name));
    }

    /** The TV sends its cast code until the screen lists it (the screen's receiver starts on its own thread). */
    private View awaitTvListed(ShareScreenActivity share) throws Exception {
        LinearLayout list = share.findViewById(R.id.device_list);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            tv.announce(codePort, "1");
            Thread.sleep(50);
            idle();
        }
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    private ShadowActivity.IntentForResult awaitCaptureAsked(ShareScreenActivity share) throws Exception {
        for (int i = 0; i < 1000; i++) {
            Thread.sleep(10);
            idle();
            ShadowActivity.IntentForResult next = shadowOf(share).getNextStartedActivityForResult();
            if (next != null && next.requestCode == CastManager.REQUEST_CAPTURE) {
                return next;
            }
        }
        throw new AssertionError("no screen capture asked");
    }

    /**
     * The user's capture grant as the system hands it back: a projection token. The platform has no
     * screen projection under Robolectric, so the token is a plain stand-in answering nothing.
     */
    private static Intent grant() {
        Binder token = new Binder();
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) return token;
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : null;
                });
        token.attachInterface(projection, IMediaProjection.class.getName());
        Intent grant = new Intent();
        grant.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return grant;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
