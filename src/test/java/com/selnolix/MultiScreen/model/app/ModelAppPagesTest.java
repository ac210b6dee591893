package com.selnolix.MultiScreen.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.mysocket.MultiService;
import com.selnolix.router.bean.APPInfo;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

/**
 * The other version's TV app pages: a store category, an app's details with install and open on the
 * linked TV, the TV's apps and their updates; the store is the backend stand-in, the TV the TV stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelAppPagesTest {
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
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.networkManager = null;
        RemoteDeviceManager.getInstance().closeDevConnect();
        RemoteDeviceManager.instance = null;
        APPInteractiveManager.instance = null;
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> texts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The detail page of the store's app 7 (Chess), opened as a tap in its category opens it. */
    private APPInfoDetailActivity chessDetail(String chessState) throws Exception {
        Intent intent = new Intent(app, CategoryActivity.class);
        intent.putExtra("channel", "selnolix");
        intent.putExtra("categoryId", "Games");
        intent.putExtra("categoryName", "Games");
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        AdapterView<?> grid = category.findViewById(R.id.app_list_category_grid_view);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("Games", text(category, R.id.app_title_name));
        assertEquals(List.of("Chess", chessState, "Go", "安装"), texts(grid));

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals(APPInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        APPInfoDetailActivity screen = Robolectric.buildActivity(APPInfoDetailActivity.class, detail).setup().get();
        await(() -> text(screen, R.id.tv_app_detail_info_content).equals("Chess for the TV"));
        assertEquals("版本：2.1", text(screen, R.id.tv_app_detail_version));
        return screen;
    }

    @Test
    public void anAppOfACategoryIsInstalledOnTheTvFromItsDetails() throws Exception {
        connect();
        APPInfoDetailActivity screen = chessDetail("安装");
        assertEquals("安装", text(screen, R.id.tv_app_detail_install_btn));

        screen.findViewById(R.id.tv_app_detail_install_btn).performClick();
        TvStandIn.Received install = tv.await(0x5000, 10000);
        assertNotNull(install);
        String command = new String(install.body, StandardCharsets.UTF_8);
        assertTrue(command, command.contains("Chess##") && command.contains("com.example.chess"));
        await(() -> answers.apps.stream().anyMatch(a -> a.packageName.equals("com.example.chess")));
        // once the TV reports the install, the page offers to open the app
        await(() -> text(screen, R.id.tv_app_detail_install_btn).equals("打开"));
    }

    @Test
    public void anAppTheTvHasIsOpenedOnTheTv() throws Exception {
        answers.apps.add(new AppAnswers.App("Chess", "com.example.chess", "2.1", "21", "2048", true));
        connect();
        answers.announce();
        await(() -> APPInteractiveManager.getInstance().isInstalled("com.example.chess"));
        APPInfoDetailActivity screen = chessDetail("打开");
        assertEquals("打开", text(screen, R.id.tv_app_detail_install_btn));

        screen.findViewById(R.id.tv_app_detail_install_btn).performClick();
        await(() -> answers.opened.contains("com.example.chess"));
    }

    @Test
    public void withoutATvNothingIsSentAndThePageSaysSo() throws Exception {
        APPInfoDetailActivity screen = chessDetail("安装");
        tv.clear();

        screen.findViewById(R.id.tv_app_detail_install_btn).performClick();
        assertEquals(screen.getString(R.string.network_no_connect), ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(tv.received().stream().noneMatch(r -> r.type == 0x5000));
        assertEquals("安装", text(screen, R.id.tv_app_detail_install_btn));
    }

    @Test
    public void myAppsListsTheTvsAppsAndUninstallsARemovableOne() throws Exception {
        connect();
        answers.announce();
        MyAPPActivity screen = Robolectric.buildActivity(MyAPPActivity.class, new Intent(app, MyAPPActivity.class)).setup().get();
        AdapterView<?> grid = screen.findViewById(R.id.app_myapp_grid_view);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals(List.of("设置", "打开", "影视大全", "打开"), texts(grid));

        // the uninstall list holds the apps the TV lets go
        screen.findViewById(R.id.right_text).performClick();
        await(() -> grid.getAdapter().getCount() == 1);
        assertEquals(List.of("影视大全", "卸载"), texts(grid));
        grid.performItemClick(null, 0, 0);
        await(() -> answers.apps.stream().noneMatch(a -> a.packageName.equals("com.example.movies")));
    }

    @Test
    public void myAppsWithoutATvAsksForOne() throws Exception {
        MyAPPActivity screen = Robolectric.buildActivity(MyAPPActivity.class, new Intent(app, MyAPPActivity.class)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_notv).getVisibility());

        screen.findViewById(R.id.tv_notv_btn).performClick();
        assertEquals(com.selnolix.MultiScreen.model.intelligentControl.DeviceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpdateIsSentToTheTvFromTheUpdatesPage() throws Exception {
        connect();
        APPUpdateActivity empty = Robolectric.buildActivity(APPUpdateActivity.class, new Intent(app, APPUpdateActivity.class)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.app_no_data).getVisibility());

        APPInfo movies = new APPInfo();
        movies.setAppName("影视大全");
        movies.setPackageName("com.example.movies");
        movies.setVersion("5.2.0");
        movies.setVersionCode("13");
        movies.setDownloadUrl("http://127.0.0.1/movies.apk");
        movies.setAppSize("18000000");
        List<APPInfo> updates = new ArrayList<>();
        updates.add(movies);
        APPInteractiveManager.getInstance().setUpdateAPPs(updates, false);
        APPUpdateActivity screen = Robolectric.buildActivity(APPUpdateActivity.class, new Intent(app, APPUpdateActivity.class)).setup().get();
        AdapterView<?> grid = screen.findViewById(R.id.app_update_grid_view);
        assertEquals(List.of("影视大全", "更新"), texts(grid));

        grid.performItemClick(null, 0, 0);
        TvStandIn.Received update = tv.await(0x5000, 10000);
        assertNotNull(update);
        await(() -> answers.apps.stream().anyMatch(a -> a.version.equals("5.2.0")));
    }

    @Test
    public void theRecommendPageShowsTheStoresPostersAndApps() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        APPRecommendFragment page = new APPRecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.requireView().findViewById(R.id.app_recommend_list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(List.of("Radio", "安装", "Chess", "安装", "Go", "安装"), texts(list));

        page.leftIcon.performClick();
        assertEquals(MyAPPActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
