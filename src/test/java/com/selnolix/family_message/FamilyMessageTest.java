package com.selnolix.family_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnolix.family_message.databinding.FamilyMessageMainActivityBinding;
import com.selnolix.family_message.adapter.FamilyTvListAdapter;
import com.selnolix.family_message.databinding.FamilyMessageMessageItemBinding;
import com.selnolix.family_message.repository.FamilyMessageDataRepository;
import com.selnolix.repository.entity.QueryDeviceListResponse;
import com.selnolix.router.RouterServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.FamilyMessageEndpoints;
import unnamed.ServiceLocator;
import unnamed.UserInfoManager;

/** The family message board opened by its router: the bound TVs, sending a message, removing a TV. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMessageTest {
    private BackendServer backend;
    private Application app;
    /** A user of its own for each test: the board's database outlives one test. */
    private String userId;
    /** The open board, closed after each test: boards left open would take the app-wide events. */
    private ActivityController<FamilyMessageMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        FamilyMessageEndpoints.reset();
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
        userId = String.valueOf(20000 + (int) (System.nanoTime() % 10000));
        UserInfoManager.getInstance().storeUserInfo(userId, "Mum", "", "13800000000", "token");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserInfoManager.getInstance().clear();
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private FamilyMessageMainActivity openBoard() {
        RouterServices.Companion.getSFamilyMessageRouter().openFamilyMessage();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyMessageMainActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(FamilyMessageMainActivity.class, started).setup();
        return controller.get();
    }

    private static FamilyMessageMainActivityBinding binding(FamilyMessageMainActivity board) {
        return DataBindingUtil.getBinding(((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static String title(FamilyMessageMainActivity board) {
        return binding(board).titleText.getText().toString();
    }

    private static void send(FamilyMessageMainActivity board, String text) {
        EditText input = binding(board).messageSendText;
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static int shownMessages(FamilyMessageMainActivity board) {
        return binding(board).messageRecyclerView.getAdapter().getItemCount();
    }

    /** The view of that id in the last window shown that holds one (a popup's). */
    private static View shownWindowView(int id) throws Exception {
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(windows, "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no window shows that view");
    }

    @Test
    public void sendsATextMessageToTheBoundTvAndDeletesItFromTheList() throws Exception {
        int tvId = FamilyMessageEndpoints.bindTv(userId, "SN-1", "客厅电视", true);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "客厅电视".equals(title(board)));

        send(board, "晚饭在冰箱里");

        waitFor(() -> FamilyMessageEndpoints.messages.size() == 1);
        JSONObject sent = FamilyMessageEndpoints.messages.get(0);
        assertEquals("晚饭在冰箱里", sent.getString("content"));
        assertEquals(userId, sent.getString("selnolixUserId"));
        assertEquals(tvId, sent.getIntValue("userDeviceId"));
        assertEquals("cid-SN-1", sent.getString("cid"));
        waitFor(() -> shownMessages(board) == 1);

        RecyclerView list = binding(board).messageRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        FamilyMessageMessageItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        row.contentLayout.performLongClick();
        shownWindowView(R.id.delete).performClick();
        waitFor(() -> shownMessages(board) == 0);
    }

    @Test
    public void aMessageWithATemplatesKeywordShowsTheSurprise() {
        JSONObject template = new JSONObject();
        template.put("id", 7);
        template.put("keywords", "生日快乐");
        template.put("keywordsJson", "[]");
        template.put("phoneImage", backend.url() + "/familyMessage/template/7.png");
        template.put("tvImage", "");
        template.put("screenTime", 5);
        template.put("updateTime", (int) (System.currentTimeMillis() / 1000));
        template.put("weight", 1);
        FamilyMessageEndpoints.templates.add(template);
        FamilyMessageEndpoints.bindTv(userId, "SN-6", "客厅电视", true);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "客厅电视".equals(title(board)));
        waitFor(() -> FamilyMessageDataRepository.Companion.getINSTANCE().getTemplateById(7) != null);

        send(board, "奶奶生日快乐");

        waitFor(() -> board.getSupportFragmentManager().findFragmentByTag("surpriseMessage") != null);
        assertEquals(7, FamilyMessageEndpoints.messages.get(0).getIntValue("templateId"));
    }

    @Test
    public void aMessageToAnOfflineTvIsRefusedAndMarkedFailed() {
        FamilyMessageEndpoints.bindTv(userId, "SN-2", "卧室电视", false);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "卧室电视".equals(title(board)));

        send(board, "早点睡");

        waitFor(() -> board.getString(R.string.tv_offline_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FamilyMessageEndpoints.messages.isEmpty());
    }

    @Test
    public void aBlankMessageIsNotSent() {
        FamilyMessageEndpoints.bindTv(userId, "SN-3", "书房电视", true);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "书房电视".equals(title(board)));

        send(board, "   ");

        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertTrue(FamilyMessageEndpoints.messages.isEmpty());
    }

    @Test
    public void aPastedLongMessageShowsItsLengthAgainstTheLimit() {
        FamilyMessageEndpoints.bindTv(userId, "SN-7", "客厅电视", true);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "客厅电视".equals(title(board)));

        binding(board).messageSendText.setText("晚".repeat(145));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("145/150", binding(board).countText.getText().toString());
        assertEquals(View.VISIBLE, binding(board).countText.getVisibility());
    }

    @Test
    public void tvsAddedToTheListAreShownAfterTheOnesThere() {
        FamilyMessageEndpoints.bindTv(userId, "SN-8", "客厅电视", true);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "客厅电视".equals(title(board)));
        FamilyTvListAdapter tvs = (FamilyTvListAdapter) binding(board).tvListRecyclerView.getAdapter();
        waitFor(() -> tvs.getItemCount() == 1);

        ArrayList<QueryDeviceListResponse.Data> added = new ArrayList<>();
        added.add(new QueryDeviceListResponse.Data("cid-SN-9", 9, Integer.parseInt(userId), "SN-9", 1, "", "卧室电视", "", "Mum"));
        tvs.addAllData(added);

        waitFor(() -> tvs.getItemCount() == 2);
        assertEquals("SN-9", tvs.getCurrentList().get(1).getSn());
    }

    @Test
    public void removingTheCurrentTvSwitchesToTheNextOne() throws Exception {
        FamilyMessageEndpoints.bindTv(userId, "SN-4", "客厅电视", true);
        FamilyMessageEndpoints.bindTv(userId, "SN-5", "卧室电视", true);
        FamilyMessageMainActivity board = openBoard();
        waitFor(() -> "客厅电视".equals(title(board)));

        binding(board).tvMoreLayout.performClick();
        shownWindowView(R.id.delete_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();

        waitFor(() -> FamilyMessageEndpoints.devices.get(userId).size() == 1);
        assertEquals("SN-5", FamilyMessageEndpoints.devices.get(userId).get(0).getString("sn"));
        waitFor(() -> "卧室电视".equals(title(board)));
    }
}
