package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.multiscreen.LiveWebActivity;
import com.selnolix.multiscreen.newmodel.ui.TvControllerActivity;
import com.selnolix.konkaim.ui.splash.SplashActivity;
import com.selnolix.multiscreen.app_manager.DynamicContainerActivity;
import com.selnolix.router.RouterServices;
import com.selnolix.login.UnifiedLoginActivity;
import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.toolbox.ToolboxTv;
import com.selnolix.toolbox.adapter.BaseRecyclerAdapter;
import com.selnolix.toolbox.fileShot.FileShotActivity;
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;
import com.selnolix.toolbox.screen.ScreenControl;

import com.pelvara.SDK.Client;
import com.pelvara.SDK.SDKClient;
import com.pelvara.SDK.SwitchUpModel;
import com.pelvara.ThriftClient.KKClient;
import com.pelvara.common.beans.LogData;
import com.pelvara.common.logservice.AppConf;
import com.pelvara.common.logservice.LogConf;
import com.pelvara.logserver.LogServer;
import com.pelvara.util.SqliteHelper;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.TvStandIn;
import stubs.backend.BackendServer;
import unnamed.ComponentView;
import unnamed.ItemBean;
import unnamed.KKDataManager;
import unnamed.LelinkMirrorController;
import unnamed.PreferenceStore;
import unnamed.RemoteDeviceManager;
import unnamed.ThrowScreenHelper;

/**
 * The start, as the README's start command runs it: MainApplication from the manifest,
 * StartActivity with the consent dialog, the first-launch dialog, then MainActivity with the
 * tabs the backend sent. Each screen reached is printed with the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer backend;
    private final LogServer logs = new LogServer();
    private ToolboxTv tv;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        logs.start();
        // A device has an ANDROID_ID; the start sends it as the clientId of the tab list request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDown() throws Exception {
        if (tv != null) {
            tv.close();
        }
        MsgBroadcastReceiver.clearTvInfo();
        if (ThrowScreenHelper.instance != null) {
            ThrowScreenHelper.instance.helper.stop();
            ThrowScreenHelper.instance.timer.cancel();
            ThrowScreenHelper.instance = null;
        }
        backend.stop();
        logs.stop();
        System.clearProperty("log.token");
        System.clearProperty("log.app");
        // The log client lives as long as the app's process; here the next test's app starts its own.
        SDKClient.sdkClient = null;
        SDKClient.gStatus = false;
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

    /** A served tab of a plate type the app has no page for stays empty; it can be chosen and left. */
    @Test
    public void aTabOfAnUnknownPlateTypeCanBeChosenAndLeft() throws Exception {
        String served;
        try (java.io.InputStream in = new java.net.URL(backend.url() + "/yiInteraction/plate/getPlateList?clientId=1&timestamp=1&sign=1").openStream()) {
            served = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the fourth tab's plate comes with a type newer than this app
        String withUnknown = served.replace("\"type\":6", "\"type\":3");
        assertFalse(withUnknown.equals(served));
        backend.on("/yiInteraction/plate/getPlateList", query -> withUnknown);
        MainActivity main = startToMain();

        main.findViewById(R.id.tab4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("3"));
        Thread.sleep(600);
        main.findViewById(R.id.tab5).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(main.getSupportFragmentManager().findFragmentByTag("4").isHidden());
        assertFalse(main.isFinishing());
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

    /** Once the user agreed, the log client starts: the IM entry's event reaches the log service. */
    @Test
    public void theImEntrysEventReachesTheLogService() throws Exception {
        Map<String, LogConf> logConfs = new HashMap<>();
        logConfs.put("functionActive", new LogConf().setLogStatus(1).setLogDefine("0,module,function,duration"));
        logConfs.put("userRoute", new LogConf().setLogStatus(1).setLogDefine("0,route"));
        logs.confs.put("start-token", new AppConf().setAppStatus(1).setAppToken("start-token").setThreshMAX(300)
                .setLogConf(logConfs).setSVersion(1));
        System.setProperty("log.token", "start-token");
        System.setProperty("log.app", "MultiScreen");
        // the log client as a new process finds it, checking for logs to send every 3 s
        KKClient.kkClient = null;
        SwitchUpModel.SUM = null;
        SqliteHelper.SH = null;
        Client.checkTime = 3000;
        MainActivity main = startToMain();
        for (int i = 0; i < 1000 && !Client.configDataMap.containsKey("functionActive"); i++) {
            Thread.sleep(10);
        }

        main.findViewById(R.id.tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tools = main.findViewById(com.selnolix.tool.R.id.tool_box_tool_recycler_view);
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();

        for (int i = 0; i < 3000 && logs.received.stream().noneMatch(l -> l.getLogName().equals("functionActive")); i++) {
            Thread.sleep(10);
        }
        LogData active = logs.received.stream().filter(l -> l.getLogName().equals("functionActive")).findFirst().get();
        assertEquals("start-token", active.getAppName());
        assertTrue(active.getData(), active.getData().contains("实用工具|KK易聊|null"));
    }

    /**
     * The online parameters fetched at start: for a linked TV whose platform holds a served keyword the
     * apps tab lists family message, TV mirror and document push, and each opens its screen.
     */
    @Test
    public void theServedParametersListTheToolsForAMatchingTvPlatform() throws Exception {
        MainActivity main = toolboxWithTv("MT9632");
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        tapTool(main, com.selnolix.tool.R.id.tool_box_shot_screen_recycler_view, com.selnolix.tool.R.string.tool_box_file_shot_screen);
        assertEquals(FileShotActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapTool(main, com.selnolix.tool.R.id.tool_box_tool_recycler_view, com.selnolix.tool.R.string.tool_tv_mirror_text);
        assertEquals(ScreenControl.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // signed out, the family message asks for the sign-in first
        tapTool(main, com.selnolix.tool.R.id.tool_box_tool_recycler_view, com.selnolix.tool.R.string.tool_family_message_text);
        assertEquals(UnifiedLoginActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Another TV platform gets the family message, but neither document push nor TV mirror. */
    @Test
    public void anotherTvPlatformGetsNoDocumentPush() throws Exception {
        MainActivity main = toolboxWithTv("RT2841");

        List<String> tools = toolNames(main, com.selnolix.tool.R.id.tool_box_tool_recycler_view);
        assertTrue(tools.contains(main.getString(com.selnolix.tool.R.string.tool_family_message_text)));
        assertFalse(tools.contains(main.getString(com.selnolix.tool.R.string.tool_tv_mirror_text)));
        assertFalse(toolNames(main, com.selnolix.tool.R.id.tool_box_shot_screen_recycler_view)
                .contains(main.getString(com.selnolix.tool.R.string.tool_box_file_shot_screen)));
    }

    /** With a TV linked the apps tab names its two groups and their tools; the main screen is titled with the app's name. */
    @Test
    public void theToolboxTabNamesItsToolsUnderTheAppsTitle() throws Exception {
        MainActivity main = toolboxWithTv("MT9632");

        assertEquals("易互动", main.getTitle().toString());
        assertEquals("实用工具", ((TextView) main.findViewById(com.selnolix.tool.R.id.textView3)).getText().toString());
        assertEquals(List.of("KK易聊", "家庭留言板", "手机镜像", "电视镜像", "电视截屏", "电视加速"),
                toolNames(main, com.selnolix.tool.R.id.tool_box_tool_recycler_view));
        assertEquals("投屏工具", ((TextView) main.findViewById(com.selnolix.tool.R.id.textView4)).getText().toString());
        assertEquals(List.of("图片投屏", "视频投屏", "音乐投屏", "文档投屏"),
                toolNames(main, com.selnolix.tool.R.id.tool_box_shot_screen_recycler_view));
    }

    /** A TV below generation 9, with the served switch on: the phone mirror mirrors to it over Lelink. */
    @Test
    public void theOlderTvsPhoneMirrorStartsFromTheTab() throws Exception {
        MainActivity main = toolboxWithTv("RT2841");

        tapTool(main, com.selnolix.tool.R.id.tool_box_tool_recycler_view, com.selnolix.tool.R.string.tool_phone_mirror_text);
        waitFor(() -> com.selnolix.main_server.MyApplication.Companion.getMContext().isThrowScreen());
        assertTrue(LelinkMirrorController.isLock());
        // the tap armed the scan's timeout before the browse found the TV (the mirror then cancelled it)
        assertTrue(ThrowScreenHelper.instance.scanTask.scheduledExecutionTime() > 0);
        assertEquals(main.getString(com.selnolix.tool.R.string.already_throw_screen), ShadowToast.getTextOfLatestToast());
    }

    /** A second mirror tap while the first scan has not found the TV yet: the first scan's timeout no longer ends the mirror. */
    @Test
    public void aSecondScanTapKeepsItsMirrorPastTheFirstTimeout() throws Exception {
        ThrowScreenHelper mirror = ThrowScreenHelper.getInstance(toolboxWithTv("RT2841"));
        mirror.throwScreen();
        Thread.sleep(1100);
        mirror.throwScreen();
        waitFor(LelinkMirrorController::isLock);

        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LelinkMirrorController.isLock());
    }

    /** What the walk found: a control that is 0 px, off the screen or not reached by a touch, with its screen. */
    private final Set<String> faults = new TreeSet<>();

    /**
     * The walk from the start on a 360 x 740 dp phone, by touch: the consent and first-launch dialogs, the tabs, the
     * dynamic tab's editor, each tool of the apps tab with a TV linked, the app manager's pages and its search, and the
     * Live page's web page. On each screen each shown control (a clickable view, or a text) has a size, lies on the
     * screen and takes a touch at its centre.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void theScreensNearTheStartAreUsableByTouch() throws Exception {
        MainActivity main = toolboxWithTv("MT9632", this::touch);
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        look(main.getWindow().getDecorView());
        int tools = com.selnolix.tool.R.id.tool_box_tool_recycler_view;
        int push = com.selnolix.tool.R.id.tool_box_shot_screen_recycler_view;
        int[][] toolScreens = {{tools, com.selnolix.tool.R.string.tool_family_message_text}, {tools, com.selnolix.tool.R.string.tool_tv_mirror_text},
                {tools, com.selnolix.tool.R.string.tool_tv_screen_shot_text}, {tools, com.selnolix.tool.R.string.tool_tv_clear_text},
                {push, com.selnolix.tool.R.string.tool_box_image_shot_screen}, {push, com.selnolix.tool.R.string.tool_box_music_shot_screen},
                {push, com.selnolix.tool.R.string.tool_box_file_shot_screen}};
        Activity screen = null;
        for (int[] tool : toolScreens) {
            touch(toolAt(main, tool[0], tool[1]));
            screen = opened(main);
            look(screen);
        }
        // the document push's floating button opens its control panel
        touch(screen.findViewById(com.selnolix.tool.R.id.call_file_control));
        look(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // the IM's first screen follows its splash
        touch(toolAt(main, tools, com.selnolix.tool.R.string.tool_kkim_text));
        Activity splash = opened(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        look(opened(splash));

        touch(main.findViewById(com.selnolix.tool.R.id.tool_box_app_manager));
        Activity appManager = opened(main);
        ViewGroup pages = appManager.findViewById(com.selnolix.multiscreen.app_manager.R.id.app_manager_tab_layout);
        touch(((ViewGroup) pages.getChildAt(0)).getChildAt(1));
        touch(appManager.findViewById(com.selnolix.multiscreen.app_manager.R.id.search));
        look(opened(appManager));

        for (int tab : new int[]{R.id.tab4, R.id.tab5, R.id.tab1, R.id.tab3}) {
            touch(main.findViewById(tab));
        }
        // the desktop's components are laid out in the frames that follow its answer
        for (int i = 0; i < 200 && find(main.findViewById(R.id.dynamic_tab_frame), ComponentView.class).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        touch(main.findViewById(R.id.dynamic_tab_edit));
        look(opened(main));

        Map<String, String> channel = new HashMap<>();
        channel.put("url", backend.url() + "/live/1");
        channel.put("name", "CCTV-1");
        Intent web = startActivityCall(main, new MethodCall("startWebActivity", channel));
        look(Robolectric.buildActivity(LiveWebActivity.class, web).setup().get());

        assertEquals(List.of(), new ArrayList<>(faults));
    }

    /** Touches a control as a finger does, down and up at its centre, once the screen it is on has been looked at. */
    private void touch(View control) {
        View screen = control.getRootView();
        look(screen);
        int[] at = centre(control);
        View taker = taker(screen, at[0], at[1]);
        assertTrue(describe(control) + " takes no touch (it goes to " + (taker == null ? "nothing" : describe(taker)) + "); " + faults,
                taker != null && within(taker, control));
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the last touch opened, started; a screen held in landscape is shown on the phone turned. */
    private static Activity opened(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        if (from.getPackageManager().getActivityInfo(next.getComponent(), 0).screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            RuntimeEnvironment.setQualifiers("w740dp-h360dp-land");
        }
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private void look(Activity screen) {
        look(screen.getWindow().getDecorView());
        if (RuntimeEnvironment.getQualifiers().contains("land")) {
            RuntimeEnvironment.setQualifiers("w360dp-h740dp-port");
        }
    }

    /** Notes each shown control of the screen that is 0 px, off the screen or not reached by a touch at its centre. */
    private void look(View screen) {
        for (View view : find(screen, View.class)) {
            boolean control = view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (!control || !view.isShown() || view == screen) {
                continue;
            }
            int[] at = centre(view);
            View taker = taker(screen, at[0], at[1]);
            String where = screenName(screen) + ": " + describe(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(where + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!view.getGlobalVisibleRect(new Rect()) || at[0] < 0 || at[1] < 0 || at[0] >= screen.getWidth() || at[1] >= screen.getHeight()) {
                if (!inScrollingList(view)) {
                    faults.add(where + " is off the screen");
                }
            } else if (view.isClickable() ? taker == null || !within(taker, view)
                    : taker != null && !within(taker, view) && !within(view, taker) && drawnOver(taker, view)) {
                faults.add(where + " is covered: a touch at its centre goes to " + (taker == null ? "nothing" : describe(taker)));
            }
        }
    }

    /** The view a touch at x, y of the window goes to: the top-most view there that takes touches, the deepest first. */
    private static View taker(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View taker = taker(children.get(i), x, y);
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether one view is drawn over another: in their nearest common parent its branch comes later or higher. */
    private static boolean drawnOver(View view, View other) {
        List<Object> otherUp = new ArrayList<>();
        for (Object v = other; v instanceof View; v = ((View) v).getParent()) {
            otherUp.add(v);
        }
        View branch = view;
        for (Object parent = view.getParent(); parent instanceof ViewGroup; branch = (View) parent, parent = ((View) parent).getParent()) {
            int at = otherUp.indexOf(parent);
            if (at > 0) {
                View otherBranch = (View) otherUp.get(at - 1);
                return branch.getZ() != otherBranch.getZ() ? branch.getZ() > otherBranch.getZ()
                        : ((ViewGroup) parent).indexOfChild(branch) > ((ViewGroup) parent).indexOfChild(otherBranch);
            }
        }
        return false;
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** A view a list, pager or scroll view holds out of sight until the user scrolls to it. */
    private static boolean inScrollingList(View view) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager || v instanceof ScrollView
                    || v instanceof NestedScrollView || v instanceof HorizontalScrollView) {
                return true;
            }
        }
        return false;
    }

    private static String screenName(View screen) {
        String title = String.valueOf(((android.view.WindowManager.LayoutParams) screen.getLayoutParams()).getTitle());
        return title.substring(title.lastIndexOf('.') + 1);
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() > 0) {
            try {
                name += " " + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // an id set by code
            }
        }
        return view instanceof TextView ? name + " '" + ((TextView) view).getText() + "'" : name;
    }

    /** The start, then a TV of the platform (its app of generation 7) linked and the apps tab shown. */
    private MainActivity toolboxWithTv(String platform) throws Exception {
        return toolboxWithTv(platform, View::performClick);
    }

    private MainActivity toolboxWithTv(String platform, Consumer<View> tap) throws Exception {
        // the AndroidViewModel factory is process-wide and keeps the application it was first made
        // with: a phone's process has one, here an earlier test's would be read
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        MainActivity main = startToMain(tap);
        Application app = main.getApplication();
        waitFor(() -> !PreferenceStore.getOnlineConfig(app, "tvMirrorList").isEmpty());
        tv = new ToolboxTv();
        tv.tv.platform = platform;
        tv.tv.answer(0x3004, body -> TvStandIn.packet(0x4204, "7.69.4015/standin".getBytes(StandardCharsets.UTF_8)));
        tv.connect();
        waitFor(() -> platform.equals(PreferenceStore.getPlatform(app)) && "7.69.4015".equals(PreferenceStore.getTvVersionInfo(app)));
        tap.accept(main.findViewById(R.id.tab2));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static List<String> toolNames(MainActivity main, int list) {
        List<String> names = new ArrayList<>();
        RecyclerView tools = main.findViewById(list);
        for (ItemBean item : ((BaseRecyclerAdapter<ItemBean, ?>) tools.getAdapter()).getBaseList()) {
            names.add(item.getName());
        }
        return names;
    }

    private static void tapTool(MainActivity main, int list, int name) {
        toolAt(main, list, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tool's item in the list, scrolled to. */
    private static View toolAt(MainActivity main, int list, int name) {
        int at = toolNames(main, list).indexOf(main.getString(name));
        assertTrue("no tool " + main.getString(name), at >= 0);
        RecyclerView tools = main.findViewById(list);
        tools.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        return tools.findViewHolderForAdapterPosition(at).itemView;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The start as a user goes through it, printing each screen; returns the main screen. */
    private MainActivity startToMain() throws Exception {
        return startToMain(View::performClick);
    }

    /** The start, each control the user uses on the way used through tap. */
    private MainActivity startToMain(Consumer<View> tap) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        print(start, consent);

        tap.accept(find(consent.getWindow().getDecorView(), CheckBox.class).get(0));
        tap.accept(consent.getButton(DialogInterface.BUTTON_POSITIVE));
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
        // the button to the home rises on the last page
        ViewPager pages = welcome.findViewById(R.id.firstLaunchPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap.accept(welcome.findViewById(R.id.navigateToHomeButton));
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

    /** Leaving during the splash wait of an agreed start ends the start: no dialog and no next screen follow. */
    @Test
    public void leavingDuringTheSplashWaitEndsTheStart() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isAgreeProtocol", true).commit();
        org.robolectric.android.controller.ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(null, ShadowDialog.getLatestDialog());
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
