package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.multiscreen.LiveWebActivity;
import com.selnolix.multiscreen.newmodel.ui.TvControllerActivity;
import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.selnolix.multiscreen.app_manager.DynamicContainerActivity;
import com.selnolix.router.RouterServices;
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;
import unnamed.KKDataManager;
import unnamed.RemoteDeviceManager;

/**
 * The start, as the README's start command runs it: MainApplication from the manifest,
 * StartActivity with the consent dialog, the first-launch dialog, then MainActivity with the
 * tabs the backend sent. Each screen reached is printed with the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // A device has an ANDROID_ID; the start sends it as the clientId of the tab list request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDown() {
        backend.stop();
        // The app's TV link ends with its process; here the next test's app starts its own.
        RemoteDeviceManager.instance = null;
        MainApplication.Companion.setTvService(null);
    }

    @Test
    public void startArrivesAtTheServedTabs() throws Exception {
        MainActivity main = startToMain();

        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5};
        String[] served = {"直播", "应用", "动态", "短视频", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(served[i], ((TextView) main.findViewById(tabs[i])).getText().toString());
        }
    }

    /** The Live page's Flutter side asks for the TV controller: tvControllerRouter opens it. */
    @Test
    public void theLivePageOpensTheTvController() throws Exception {
        MainActivity main = startToMain();

        Intent opened = startActivityCall(main, new MethodCall("tv_controller", null));
        assertEquals(TvControllerActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** The Live page's Flutter side opens a channel's web page: LiveWebActivity shows it under its own toolbar. */
    @Test
    public void theLivePageOpensAChannelsWebPage() throws Exception {
        MainActivity main = startToMain();
        Map<String, String> channel = new HashMap<>();
        channel.put("url", backend.url() + "/live/1");
        channel.put("name", "CCTV-1");

        Intent opened = startActivityCall(main, new MethodCall("startWebActivity", channel));
        assertEquals(LiveWebActivity.class.getName(), opened.getComponent().getClassName());
        LiveWebActivity page = Robolectric.buildActivity(LiveWebActivity.class, opened).setup().get();

        assertEquals(backend.url() + "/live/1", shadowOf(page.getWeb_view()).getLastLoadedUrl());
        assertTrue(page.getSupportActionBar() != null);
    }

    /** Plays the Live page's Dart side: a call on its start_activity channel; returns the screen it opened. */
    private static Intent startActivityCall(MainActivity main, MethodCall call) {
        FlutterFragment live = (FlutterFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        live.getFlutterEngine().getDartExecutor().deliverMethodCall("start_activity", call, new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A sign-in change, as the login reports it through notifyFlutterPageRouter, reaches the Me page's login channel. */
    @Test
    public void aLoginChangeReachesTheMePage() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.tab5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FlutterFragment me = (FlutterFragment) main.getSupportFragmentManager().findFragmentByTag("4");

        RouterServices.Companion.getNotifyFlutterPageRouter().notifyLoginStatus();
        for (int i = 0; i < 1000 && !me.getFlutterEngine().getDartExecutor().sentToDart.contains("login_status#change"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(me.getFlutterEngine().getDartExecutor().sentToDart.contains("login_status#change"));
    }

    /** The apps tab is the toolbox: its tools are listed, and a tap on one opens that tool's screen. */
    @Test
    public void theToolboxTabOpensATool() throws Exception {
        MainActivity main = startToMain();
        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        RecyclerView shotTools = main.findViewById(com.selnolix.tool.R.id.tool_box_shot_screen_recycler_view);
        assertEquals(3, shotTools.getAdapter().getItemCount());
        shotTools.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaImageVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getBundleExtra("args").getInt("mediaType"));

        // the IM heads the tools; the app manager has its own button
        RecyclerView tools = main.findViewById(com.selnolix.tool.R.id.tool_box_tool_recycler_view);
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(com.selnolix.tool.R.id.tool_box_app_manager).performClick();
        assertEquals(DynamicContainerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The start as a user goes through it, printing each screen; returns the main screen. */
    private MainActivity startToMain() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        print(start, consent);

        find(consent.getWindow().getDecorView(), CheckBox.class).get(0).performClick();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(MainApplication.Companion.getInstance() != null);
        // The tab list arrives from the backend while the first-launch dialog shows (the store
        // outlives a test: the list to wait for is the one this test's backend serves).
        for (int i = 0; i < 1000 && !String.valueOf(KKDataManager.getInstance(start).getPlateList()).contains(backend.url()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof DialogWhenFirstLaunch);
        print(start, welcome);
        welcome.findViewById(R.id.navigateToHomeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(main, null);
        return main;
    }

    @Test
    public void agreeWithoutTheBoxKeepsTheDialogAndReminds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();

        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(consent.isShowing());
        assertEquals(start.getString(R.string.protocolNotify), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    /** Prints the screen: the activity, then the texts (or descriptions) of the visible views of it and of its dialog. */
    private static void print(Activity activity, Dialog dialog) {
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getName() + "\n");
        List<View> views = new ArrayList<>(find(activity.getWindow().getDecorView(), View.class));
        if (dialog != null) {
            views.addAll(find(dialog.getWindow().getDecorView(), View.class));
        }
        for (View view : views) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            if (view.isShown() && text != null && text.length() > 0) {
                screen.append("  ").append(text).append('\n');
            }
        }
        System.out.print(screen);
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
