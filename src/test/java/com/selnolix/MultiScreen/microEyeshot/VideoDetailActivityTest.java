package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoDetailItemType;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.selnolix.MultiScreen.LegacyTvLink;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.TvStandIn;
import stubs.backend.BackendServer;
import stubs.backend.LegacySocialEndpoints;
import stubs.backend.MicroVideoEndpoints;
import stubs.backend.OnlineVideoAndMeEndpoints;

/** A micro video's page as the feed opens it: played on the TV, and commented on. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    private BackendServer server;
    private TvStandIn tv;
    private MultiService service;
    private VideoDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MicroVideoEndpoints.COMMENTS.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The legacy app: its MyApplication holds the TV link and sets up the picture loader.
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app));
        legacy.initImageLoader(legacy);
        legacy.businessCode = new BusinessCode();
        MyApplication.instance = legacy;
    }

    @After
    public void tearDown() throws Exception {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        OnlineVideoAndMeEndpoints.STORES.clear();
        LegacySocialEndpoints.HISTORY.clear();
        if (service != null) {
            MyApplication.multiService.closeDevConnect();
            service.mHandler.removeCallbacks(service.tcpListen);
            service.mServiceLooper.quit();
            service.StopHttpd();
            if (service.mUdpSocket != null) {
                Thread listener = service.mUdpSocket.mRecvThread;
                service.mUdpSocket.close();
                if (listener != null) {
                    listener.join(10000);
                }
            }
            tv.stop();
        }
        MyApplication.multiService = null;
        MyApplication.instance = null;
        server.stop();
    }

    /** Links the app to the TV stand-in, as the legacy app's MultiService does once a TV is picked. */
    private void linkTv() throws Exception {
        tv = new TvStandIn(0, 0).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        service = Robolectric.buildService(MultiService.class).create().get();
        MyApplication.multiService = IMultiService.Stub.asInterface(service.onBind(new Intent(app, MultiService.class)));
        List<DeviceInfo> found = LegacyTvLink.search(MyApplication.multiService);
        MyApplication.multiService.openDevConnect(found.get(0));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the page of hot video 101 with the intent the feed sends, and waits until it has loaded. */
    private ListView openVideo101() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .setAction(VideoDetailActivity.ACTION_VIDEO_DETAIL)
                .putExtra("videoID", "101")
                .putExtra("url", server.url() + "/KKINTEF/KKMOBILE/minitv/videoinfo?numid=101")
                .putExtra("format", "vp")
                .putExtra("title", "Harbour at dawn")
                .putExtra("videoType", 1);
        detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        final View page = detail.getSupportFragmentManager().findFragmentByTag("videoDetails").getView();
        await(() -> page.findViewById(R.id.selnolix_loading_view).getVisibility() == View.GONE);
        return page.findViewById(R.id.selnolix_list_view);
    }

    private static View row(ListView list, VideoDetailItemType type) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) == type.ordinal()) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    @Test
    public void toTvPlaysTheVideoOnTheLinkedTv() throws Exception {
        linkTv();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        MyApplication.instance.businessCode.setOldBusinessFlag(everything);
        ListView list = openVideo101();
        View title = row(list, VideoDetailItemType.TITLE);
        assertEquals("Harbour at dawn", ((TextView) title.findViewById(R.id.title)).getText().toString());

        title.findViewById(R.id.share_to_tv_btn).performClick();

        TvStandIn.Received play = tv.await(0x2001, 10000);
        assertNotNull(play);
        assertTrue(play.text(), play.text().contains(server.url() + "/media/101.mp4##Harbour at dawn&MM"));
        assertEquals("Sent to the TV", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoASignedInUserSentToTheTvIsInTheirHistoryUntilDeleted() throws Exception {
        linkTv();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        MyApplication.instance.businessCode.setOldBusinessFlag(everything);
        MicroEyeshotDataManager user = MicroEyeshotDataManager.getInstance();
        user.setUserid("u9");
        user.setUserName("Cai");
        user.setHeadUrl("http://127.0.0.1/u9.png");
        row(openVideo101(), VideoDetailItemType.TITLE).findViewById(R.id.share_to_tv_btn).performClick();
        await(() -> !LegacySocialEndpoints.HISTORY.getOrDefault("u9", List.of()).isEmpty());

        ActivityController<LXHistoryShowAcitivity> history = Robolectric.buildActivity(LXHistoryShowAcitivity.class).setup();
        ListView list = history.get().findViewById(R.id.listview_lxhistory_show);
        await(() -> list.getAdapter().getCount() == 1);
        View watched = list.getAdapter().getView(0, null, list);
        assertEquals("Harbour at dawn", ((TextView) watched.findViewById(android.R.id.text1)).getText().toString());

        // the whole history cleared and confirmed; the page sends the deletion as it is left
        history.get().findViewById(R.id.img_delete_lxhistory_show).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // awaited before the page ends: its end cancels a deletion still queued behind another task
        history.pause();
        await(() -> LegacySocialEndpoints.HISTORY.get("u9").isEmpty());
        history.stop().destroy();
        View loading = Robolectric.buildActivity(LXHistoryShowAcitivity.class).setup().get()
                .findViewById(R.id.selnolix_loading_view);
        TextView state = ReflectionHelpers.getField(loading, "loadState");
        await(() -> "No history yet".contentEquals(state.getText()));
    }

    @Test
    public void aTvWithoutMicroVideoIsToldSoAndSentNothing() throws Exception {
        linkTv();
        ListView list = openVideo101();

        row(list, VideoDetailItemType.TITLE).findViewById(R.id.share_to_tv_btn).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_not_support), ShadowToast.getTextOfLatestToast());
        assertNull(tv.await(0x2001, 300));
    }

    @Test
    public void aPostedCommentReachesTheServiceAndShowsOnThePage() throws Exception {
        MicroEyeshotDataManager.getInstance().setUserid("u9");
        final ListView list = openVideo101();
        assertEquals(View.VISIBLE, row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_none).getVisibility());

        row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("Lovely light");
        input.findViewById(R.id.send_btn).performClick();

        await(() -> !MicroVideoEndpoints.COMMENTS.isEmpty());
        MicroVideoEndpoints.Comment posted = MicroVideoEndpoints.COMMENTS.get(0);
        assertEquals("u9", posted.userid);
        assertEquals(101, posted.videoid);
        assertEquals("Lovely light", posted.content);
        await(() -> ((TextView) row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_count)).getText().toString().equals("1"));
        ListView comments = row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_list_view);
        View shown = comments.getAdapter().getView(0, null, comments);
        assertEquals("Lovely light", ((TextView) shown.findViewById(R.id.content_text)).getText().toString());
        assertTrue(!input.isShowing());
    }

    @Test
    public void aStoredVideoShowsAsStoredOnItsNextVisit() throws Exception {
        MicroEyeshotDataManager.getInstance().setUserid("u9");
        TextView store = row(openVideo101(), VideoDetailItemType.TITLE).findViewById(R.id.praise);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.please_collect), store.getText().toString());

        store.performClick();
        await(() -> OnlineVideoAndMeEndpoints.STORES.getOrDefault("u9", List.of()).size() == 1);
        assertEquals("Harbour at dawn", OnlineVideoAndMeEndpoints.STORES.get("u9").get(0).name);
        detail.finish();
        store = row(openVideo101(), VideoDetailItemType.TITLE).findViewById(R.id.praise);
        assertEquals(app.getString(R.string.have_collected), store.getText().toString());
    }

    @Test
    public void commentingWhenSignedOutOpensTheSignInInstead() throws Exception {
        ListView list = openVideo101();

        row(list, VideoDetailItemType.COMMENT).findViewById(R.id.comment_btn).performClick();

        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(LXLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(MicroVideoEndpoints.COMMENTS.isEmpty());
    }
}
