package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import stubs.backend.MicroVideoEndpoints;

/** A video's comments page, as the detail page's "more" opens it: the comments, and a reply to one. */
@RunWith(RobolectricTestRunner.class)
public class DiscussActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MicroVideoEndpoints.COMMENTS.clear();
        MicroVideoEndpoints.LIKES.clear();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
    }

    @After
    public void tearDown() {
        MicroEyeshotDataManager.getInstance().setUserid("");
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private ListView openComments(int videoID) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class)
                .putExtra("title", "Comments").putExtra("videoID", videoID);
        DiscussActivity activity = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        final View loading = activity.findViewById(R.id.selnolix_loading_view);
        await(() -> loading.getVisibility() == View.GONE
                || "Loading failed, tap to retry".contentEquals(((TextView) loading.findViewById(R.id.loading_state)).getText()));
        return activity.findViewById(R.id.selnolix_list_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCommentsAndAReplyReachesTheServiceAndShows() throws Exception {
        MicroVideoEndpoints.post(101, "u7", "Where was this shot?");
        int second = MicroVideoEndpoints.post(101, "u8", "Lovely light");
        MicroEyeshotDataManager.getInstance().setUserid("u9");

        final ListView list = openComments(101);

        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Lovely light", text(newest, R.id.content_text));
        assertEquals("Where was this shot?", text(list.getAdapter().getView(1, null, list), R.id.content_text));

        newest.findViewById(R.id.discuss_btn).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_edit)).setText("Thanks!");
        input.findViewById(R.id.send_btn).performClick();

        await(() -> MicroVideoEndpoints.COMMENTS.size() == 3);
        MicroVideoEndpoints.Comment reply = MicroVideoEndpoints.COMMENTS.get(2);
        assertEquals(second, reply.replyTo);
        assertEquals("u9", reply.userid);
        await(() -> {
            ListView replies = list.getAdapter().getView(0, null, list).findViewById(R.id.second_comment_list_view);
            return replies.getAdapter() != null && replies.getAdapter().getCount() == 1
                    && "Thanks!".equals(text(replies.getAdapter().getView(0, null, replies), R.id.content_text));
        });
    }

    @Test
    public void aLikeReachesTheServiceAndCountsOnceOnThePage() throws Exception {
        int comment = MicroVideoEndpoints.post(101, "u7", "Where was this shot?");
        MicroEyeshotDataManager.getInstance().setUserid("u9");
        final ListView list = openComments(101);
        assertEquals("0", text(list.getAdapter().getView(0, null, list), R.id.praise_text));

        list.getAdapter().getView(0, null, list).findViewById(R.id.praise_btn).performClick();

        await(() -> "1".equals(text(list.getAdapter().getView(0, null, list), R.id.praise_text)));
        assertTrue(MicroVideoEndpoints.LIKES.contains(comment + ":u9"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.praise_btn).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.have_praised), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MicroVideoEndpoints.LIKES.size());
    }

    @Test
    public void commentsOfAVideoTheServiceDoesNotKnowShowTheRetryState() throws Exception {
        ListView list = openComments(999);

        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.selnolix_loading_view).getVisibility());
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        MicroVideoEndpoints.post(101, "u7", "Where was this shot?");
        MicroEyeshotDataManager.getInstance().setUserid("u9");
        ListView list = openComments(101);

        list.getAdapter().getView(0, null, list).findViewById(R.id.discuss_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_btn).performClick();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_content), ShadowToast.getTextOfLatestToast());
        assertEquals(1, MicroVideoEndpoints.COMMENTS.size());
    }
}
