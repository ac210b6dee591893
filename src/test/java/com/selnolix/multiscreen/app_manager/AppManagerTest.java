package com.selnolix.multiscreen.app_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.multiscreen.app_manager.fragment.LocalAppManagerFragment;
import com.selnolix.multiscreen.app_manager.util.ActionType;
import com.selnolix.multiscreen.app_manager.util.ActionTypeKt;
import com.selnolix.multiscreen.app_manager.util.ConfigKt;
import com.selnolix.mysocket.MultiService;
import com.selnolix.router.RouterServices;
import com.selnolix.router.bean.APPInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppAnswers;
import standin.TvStandIn;
import stubs.backend.BackendServer;
import unnamed.APPInteractiveManager;
import unnamed.RemoteDeviceManager;
import unnamed.ServiceLocator;

/** The app manager: the app store from the backend stand-in, the TV's apps from the TV stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private BackendServer server;
    private TvStandIn tv;
    private AppAnswers answers;
    private MultiService service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        tv = new TvStandIn(0, 0).start().pointAppHere();
        answers = AppAnswers.install(tv);
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAgreeProtocol", true).commit();
        RemoteDeviceManager.instance = null;
        APPInteractiveManager.instance = null;
        service = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), service.onBind(null));
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        RemoteDeviceManager.getInstance().closeDevConnect();
        RemoteDeviceManager.instance = null;
        service.m_serviceHandler.removeCallbacks(service.reconnectRunnable);
        service.m_ServiceLooper.quit();
        service.StopHttpd();
        if (service.deviceSender != null) {
            Thread listener = service.deviceSender.listenThread;
            service.deviceSender.close();
            if (listener != null) {
                listener.join(10000);
            }
        }
        answers.stop();
        tv.stop();
        server.stop();
        MsgBroadcastReceiver.tvMulVersionCode = 0;
    }

    private void connect() throws Exception {
        RemoteDeviceManager.getInstance().searchDevices();
        for (int i = 0; i < 500 && MultiService.devices.isEmpty(); i++) {
            Thread.sleep(20);
        }
        RemoteDeviceManager.getInstance().connectDevice(MultiService.devices.get(0));
        assertTrue(RemoteDeviceManager.getInstance().getDevOnlineState());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network and TV replies come on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            frame();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper through a frame (layout passes and pending data bindings). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static APPInfo blocks() {
        APPInfo info = new APPInfo();
        info.setAppName("方块消除");
        info.setPackageName("com.example.blocks");
        info.setDownloadUrl("http://127.0.0.1/blocks.apk");
        info.setVersion("1.2.0");
        info.setVersionCode("3");
        info.setAppSize("2400000");
        return info;
    }

    private static APPInfo tvApp(String name, String packageName) {
        APPInfo info = new APPInfo();
        info.setAppName(name);
        info.setPackageName(packageName);
        return info;
    }

    private static void act(ActionType type, APPInfo info) {
        ActionTypeKt.getActionMap().get(type).invoke(info);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheStoresCategoriesAndTheAppsOfTheFirst() throws Exception {
        RouterServices.Companion.getSAppRouter().startAppCategoryActivity(app, "1");
        AppSpeciesActivity screen = started(AppSpeciesActivity.class);
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.app_species_view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("休闲", pager.getAdapter().getPageTitle(0).toString());

        await(() -> screen.findViewById(R.id.app_species_title) != null);
        RecyclerView titles = screen.findViewById(R.id.app_species_title);
        RecyclerView apps = screen.findViewById(R.id.app_species_value);
        await(() -> titles.getAdapter().getItemCount() == 2 && apps.getAdapter().getItemCount() == 1);
        await(() -> titles.findViewHolderForAdapterPosition(1) != null
                && shows(titles.findViewHolderForAdapterPosition(1).itemView, "竞速"));
        await(() -> apps.findViewHolderForAdapterPosition(0) != null
                && shows(apps.findViewHolderForAdapterPosition(0).itemView, "方块消除"));
    }

    @Test
    public void aTopicsMorePageListsThatTopicsApps() throws Exception {
        RouterServices.Companion.getSAppRouter().startAppMoreActivity(app, "app_topic_component", 2);
        AppMoreActivity screen = started(AppMoreActivity.class);
        RecyclerView apps = screen.findViewById(R.id.app_more_recyclerview);
        await(() -> apps.getAdapter().getItemCount() == 1 && apps.findViewHolderForAdapterPosition(0) != null
                && shows(apps.findViewHolderForAdapterPosition(0).itemView, "影视大全"));
    }

    @Test
    public void showsAnAppsDetails() throws Exception {
        RouterServices.Companion.getSAppRouter().startAppDetailActivity(app, 102);
        AppDetailsActivity screen = started(AppDetailsActivity.class);
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "赛车"));
    }

    @Test
    public void listsTheTvsInstalledApps() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocalAppManagerFragment fragment = new LocalAppManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        connect();
        answers.announce();
        APPInteractiveManager manager = APPInteractiveManager.getInstance();
        await(() -> manager.installedApps.size() == 2 && manager.uninstallApps.size() == 1);
        assertTrue(RouterServices.Companion.getSAppRouter().isInstalled("com.example.settings"));
        assertEquals("com.example.movies", manager.uninstallApps.get(0).getPackageName());

        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && shows(list.findViewHolderForAdapterPosition(0).itemView, "设置"));
    }

    /** The install's result asks the TV for its removable apps again, so the new app can be uninstalled. */
    @Test
    public void installsAnAppOnTheTvThatCanThenBeUninstalled() throws Exception {
        connect();
        act(ActionType.INSTALL, blocks());
        tv.await(0x5000, 10000);
        await(() -> answers.apps.stream().anyMatch(a -> a.packageName.equals("com.example.blocks")));
        await(() -> RouterServices.Companion.getSAppRouter().isInstalled("com.example.blocks"));
        await(() -> APPInteractiveManager.getInstance().uninstallApps.stream()
                .anyMatch(a -> a.getPackageName().equals("com.example.blocks")));

        act(ActionType.UNINSTALL, tvApp("方块消除", "com.example.blocks"));
        await(() -> answers.apps.stream().noneMatch(a -> a.packageName.equals("com.example.blocks")));
    }

    /** Installs queued for a TV of a newer version reach it one after another: each result starts the next. */
    @Test
    public void queuedInstallsReachTheTvOneAfterAnother() throws Exception {
        connect();
        MsgBroadcastReceiver.tvMulVersionCode = 90191;
        APPInfo racing = blocks();
        racing.setPackageName("com.example.racing");
        APPInteractiveManager.getInstance().addDownloadTask(1, blocks());
        APPInteractiveManager.getInstance().addDownloadTask(1, racing);
        await(() -> answers.apps.stream().anyMatch(a -> a.packageName.equals("com.example.racing")));
    }

    /** A waiting install taken off the queue leaves the running one running: the next install waits for its result. */
    @Test
    public void anInstallAddedAfterAWaitingOneIsTakenOffWaitsForTheRunningOne() throws Exception {
        connect();
        MsgBroadcastReceiver.tvMulVersionCode = 90191;
        APPInfo racing = blocks();
        racing.setPackageName("com.example.racing");
        APPInfo chess = blocks();
        chess.setPackageName("com.example.chess");
        APPInteractiveManager.getInstance().addDownloadTask(1, blocks());
        assertNotNull(tv.await(0x5000, 10000));
        APPInteractiveManager.getInstance().addDownloadTask(1, racing);
        APPInteractiveManager.getInstance().removeDownloadTask("com.example.racing");
        APPInteractiveManager.getInstance().addDownloadTask(1, chess);
        Thread.sleep(200);
        // the TV's result for the first install waits on the main looper: until then no other install is sent
        assertEquals(1, tv.received().stream().filter(r -> r.text().contains("blocks.apk")).count());
        await(() -> answers.apps.stream().anyMatch(a -> a.packageName.equals("com.example.chess")));
    }

    @Test
    public void opensAndUninstallsATvApp() throws Exception {
        connect();
        answers.announce();
        await(() -> APPInteractiveManager.getInstance().uninstallApps.size() == 1);

        act(ActionType.OPEN, tvApp("影视大全", "com.example.movies"));
        await(() -> answers.opened.contains("com.example.movies"));

        act(ActionType.UNINSTALL, tvApp("影视大全", "com.example.movies"));
        await(() -> answers.apps.stream().noneMatch(a -> a.packageName.equals("com.example.movies")));
        await(() -> !RouterServices.Companion.getSAppRouter().isInstalled("com.example.movies"));
    }

    /** The TV's list escapes an ampersand in an app's name; the app is listed under its whole name. */
    @Test
    public void aTvAppsNameWithAnAmpersandIsReadWhole() throws Exception {
        // the stand-in writes a name as it is given, so it is given as the TV's reply carries it
        answers.apps.add(new AppAnswers.App("R&amp;B 电台", "com.example.radio", "2.0", "4", "3000000", true));
        connect();
        answers.announce();
        await(() -> APPInteractiveManager.getInstance().uninstallApps.size() == 2);
        assertEquals("R&B 电台", APPInteractiveManager.getInstance().uninstallApps.get(1).getAppName());
    }

    @Test
    public void aSystemAppIsNotUninstalled() throws Exception {
        connect();
        answers.announce();
        await(() -> APPInteractiveManager.getInstance().uninstallApps.size() == 1);
        tv.clear();

        act(ActionType.UNINSTALL, tvApp("设置", "com.example.settings"));
        assertEquals("系统应用，无法卸载", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(tv.received().stream().noneMatch(r -> r.type == 0x5000));
        assertEquals(2, answers.apps.size());
    }

    @Test
    public void withoutATvTheActionsAskToConnect() throws Exception {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        act(ActionType.INSTALL, blocks());
        assertNotNull(ConfigKt.getDialog());
        assertTrue(ConfigKt.getDialog().isShowing());
        Thread.sleep(200);
        assertTrue(tv.received().stream().noneMatch(r -> r.type == 0x5000));
        assertFalse(answers.apps.stream().anyMatch(a -> a.packageName.equals("com.example.blocks")));
    }
}
