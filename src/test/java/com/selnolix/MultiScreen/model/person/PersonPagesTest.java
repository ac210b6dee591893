package com.selnolix.MultiScreen.model.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfoSaveAndRead;
import com.selnolix.MultiScreen.common.view.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import stubs.backend.LegacySocialEndpoints;
import stubs.backend.MicroVideoEndpoints;
import stubs.backend.PersonEndpoints;
import unnamed.ReplyDialog;

/**
 * The other version's personal pages, opened by their intents as signed-in user u1 against the
 * micro-video service stand-in: new fans, recommended friends, new replies and the photo picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPagesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MicroEyeshotDataManager.getInstance().setUserid("u1");
    }

    @After
    public void tearDown() {
        server.stop();
        LegacySocialEndpoints.FOLLOWS.clear();
        PersonEndpoints.NEW_FANS.clear();
        PersonEndpoints.REPLIES_SEEN.clear();
        MicroVideoEndpoints.COMMENTS.clear();
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (the pages answer on it from a worker thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newFansListsTheFansFollowsOneBackAndClearsTheNoticesOnClose() throws Exception {
        LegacySocialEndpoints.FOLLOWS.add("u9>u1");
        PersonEndpoints.NEW_FANS.put("u1", 1);
        ActivityController<NewFriendComeActivity> controller = Robolectric.buildActivity(NewFriendComeActivity.class,
                new Intent().putExtra("mRequestCount", 1)).setup();
        RecyclerView list = controller.get().findViewById(R.id.new_fans_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View cai = row(list, 0);
        assertEquals("Cai", text(cai, R.id.user_name_text));
        assertEquals(controller.get().getString(R.string.lxeachfriend_add_attention), text(cai, R.id.attention_btn));

        cai.findViewById(R.id.attention_btn).performClick();
        waitFor(() -> LegacySocialEndpoints.FOLLOWS.contains("u1>u9")
                && text(row(list, 0), R.id.attention_btn).equals(controller.get().getString(R.string.lxeachfriend_cancle_attention)));

        controller.pause().stop().destroy();
        waitFor(() -> !PersonEndpoints.NEW_FANS.containsKey("u1"));
    }

    /** Whether the page shows a text anywhere on screen (a snackbar's message). */
    private static boolean shows(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void followingAUserAlreadyFollowedOnlySaysSo() throws Exception {
        LegacySocialEndpoints.FOLLOWS.add("u9>u1");
        NewFriendComeActivity page = Robolectric.buildActivity(NewFriendComeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.new_fans_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        LegacySocialEndpoints.FOLLOWS.add("u1>u9"); // followed from elsewhere meanwhile
        row(list, 0).findViewById(R.id.attention_btn).performClick();
        waitFor(() -> shows(page, page.getString(R.string.have_attention_before)));
        // the row is as it was: the local flag and count only change on a follow the service made
        assertEquals(page.getString(R.string.lxeachfriend_add_attention), text(row(list, 0), R.id.attention_btn));
    }

    @Test
    public void signedOutAFollowTapOpensTheSignIn() throws Exception {
        LegacySocialEndpoints.FOLLOWS.add("u9>u1");
        NewFriendComeActivity page = Robolectric.buildActivity(NewFriendComeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.new_fans_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        MicroEyeshotDataManager.getInstance().setUserid("");
        row(list, 0).findViewById(R.id.attention_btn).performClick();
        assertEquals(LXLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LegacySocialEndpoints.FOLLOWS.contains("u1>u9"));
    }

    @Test
    public void withNoFansTheNewFansPageSaysThereAreNone() throws Exception {
        NewFriendComeActivity page = Robolectric.buildActivity(NewFriendComeActivity.class).setup().get();
        LoadingView loading = page.findViewById(R.id.new_friendloading);
        waitFor(() -> loading.state == LoadingView.LoadState.NO_DATA);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.new_fans_list)).getAdapter().getItemCount());
    }

    @Test
    public void offlineTheRecommendedFriendsPageAsksNothingAndSaysSo() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LegacySocialEndpoints.FOLLOWS.add("u9>u1");
        RecommendFriendActivity page = Robolectric.buildActivity(RecommendFriendActivity.class,
                new Intent().putExtra("title", "Friends")).setup().get();
        LoadingView loading = page.findViewById(R.id.selnolix_loading_view);
        assertEquals(LoadingView.LoadState.NETDISCONN, loading.state);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingView.LoadState.NETDISCONN, loading.state);
        assertEquals(0, ((ListView) page.findViewById(R.id.selnolix_list_view)).getAdapter().getCount());
    }

    @Test
    public void recommendedFriendsShowTheNewestFanAndTheUsersToFollow() throws Exception {
        LegacySocialEndpoints.FOLLOWS.add("u9>u1");
        LegacySocialEndpoints.FOLLOWS.add("u1>u8");
        LegacySocialEndpoints.FOLLOWS.add("u9>u7");
        RecommendFriendActivity page = Robolectric.buildActivity(RecommendFriendActivity.class,
                new Intent().putExtra("title", "Friends").putExtra("mNewFriendCount", 1)).setup().get();
        ListView list = page.findViewById(R.id.selnolix_list_view);
        LoadingView loading = page.findViewById(R.id.selnolix_loading_view);
        waitFor(() -> loading.state == LoadingView.LoadState.SUCCESS);
        // the new-fans row, then the users u1 does not follow yet, most fans first (the posters among them)
        assertEquals(1 + 7, list.getAdapter().getCount());
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("Cai", text(top, R.id.user_name_text));
        assertEquals("1", text(top, R.id.new_friend_count));
        View ann = list.getAdapter().getView(1, null, list);
        assertEquals("Ann", text(ann, R.id.user_name_text));
        assertEquals("林远", text(list.getAdapter().getView(2, null, list), R.id.user_name_text));
        assertEquals("Cai", text(list.getAdapter().getView(7, null, list), R.id.user_name_text));

        ann.findViewById(R.id.attention_btn).performClick();
        waitFor(() -> LegacySocialEndpoints.FOLLOWS.contains("u1>u7"));

        list.performItemClick(ann, 1, 1);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LXFriendDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u7", opened.getStringExtra("userID"));
        list.performItemClick(top, 0, 0);
        opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NewFriendComeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("mRequestCount", 0));
    }

    @Test
    public void newRepliesAreListedAnsweredAndMarkedSeenOnClose() throws Exception {
        int mine = MicroVideoEndpoints.post(101, "u1", "Lovely harbour");
        MicroVideoEndpoints.COMMENTS.add(reply(101, "u7", "Agreed!", mine));
        ActivityController<NewDiscusssDetail> controller = Robolectric.buildActivity(NewDiscusssDetail.class).setup();
        ListView list = controller.get().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View tip = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", text(tip, R.id.tips_nickname));
        assertEquals("Agreed!", text(tip, R.id.tips_content));
        assertEquals("Lovely harbour", text(tip, R.id.tips_my_comment));

        list.performItemClick(tip, 0, 0);
        ReplyDialog dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.reply_input)).setText("Thanks Ann");
        dialog.findViewById(R.id.reply_send).performClick();
        waitFor(() -> MicroVideoEndpoints.COMMENTS.stream().anyMatch(c -> c.userid.equals("u1") && c.replyTo == mine
                && c.content.equals("Thanks Ann") && c.videoid == 101));

        controller.pause().stop().destroy();
        // the reply (id 900) is marked seen
        waitFor(() -> PersonEndpoints.REPLIES_SEEN.getOrDefault("u1", 0) >= 900);
    }

    /** Opened again in the same run, the page lists only the replies it loaded, none from the last opening. */
    @Test
    public void newRepliesOpenedAgainListOnlyTheNewOnes() throws Exception {
        int mine = MicroVideoEndpoints.post(101, "u1", "Lovely harbour");
        MicroVideoEndpoints.COMMENTS.add(reply(101, "u7", "Agreed!", mine));
        ActivityController<NewDiscusssDetail> first = Robolectric.buildActivity(NewDiscusssDetail.class).setup();
        ListView firstList = first.get().findViewById(R.id.listView);
        waitFor(() -> firstList.getAdapter().getCount() == 1);
        first.pause().stop().destroy();
        waitFor(() -> PersonEndpoints.REPLIES_SEEN.getOrDefault("u1", 0) >= 900);

        MicroVideoEndpoints.COMMENTS.add(reply(101, "u7", "See you there", mine));
        ListView list = Robolectric.buildActivity(NewDiscusssDetail.class).setup().get().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0 && text(list.getAdapter()
                .getView(list.getAdapter().getCount() - 1, null, list), R.id.tips_content).equals("See you there"));
        assertEquals(1, list.getAdapter().getCount());
    }

    private static MicroVideoEndpoints.Comment reply(int video, String user, String content, int to) throws Exception {
        java.lang.reflect.Constructor<MicroVideoEndpoints.Comment> make = MicroVideoEndpoints.Comment.class
                .getDeclaredConstructor(int.class, int.class, String.class, String.class, int.class);
        make.setAccessible(true);
        return make.newInstance(900 + MicroVideoEndpoints.COMMENTS.size(), video, user, content, to);
    }

    @Test
    public void aUserBannedFromSigningInIsSignedOutInsteadOfReplying() throws Exception {
        int mine = MicroVideoEndpoints.post(101, "u1", "Lovely harbour");
        MicroVideoEndpoints.COMMENTS.add(reply(101, "u7", "Agreed!", mine));
        NewDiscusssDetail page = Robolectric.buildActivity(NewDiscusssDetail.class).setup().get();
        ListView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() >= 1);
        UserInfoSaveAndRead.saveUserType(page, page.getString(R.string.cant_login));
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("", MicroEyeshotDataManager.getInstance().getUserid(page));
    }

    /** A page that keeps what the photo picker hands it. */
    public static class PhotoPage extends ActivityPhtotoPop {
        String path;
        File captured;

        @Override
        public void onPhotoPathReceived(String path) {
            this.path = path;
        }

        @Override
        public void onCaptureFileReceived(File captureFile) {
            captured = captureFile;
        }
    }

    @Test
    public void thePhotoPickerOpensTheGalleryOrTheCameraAndHandsOnThePhoto() {
        PhotoPage page = Robolectric.buildActivity(PhotoPage.class).setup().get();
        page.showPopup(page);
        page.popupDialog.findViewById(R.id.btnPhoto).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg")));
        assertEquals("/sdcard/DCIM/a.jpg", page.path);

        page.showPopup(page);
        page.popupDialog.findViewById(R.id.btnCapture).performClick();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertNotNull(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(page.captureFile, page.captured);

        page.path = null;
        shadowOf(page).receiveResult(gallery, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///x.jpg")));
        assertNull(page.path);
    }
}
