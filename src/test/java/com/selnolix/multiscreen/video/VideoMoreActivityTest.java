package com.selnolix.multiscreen.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

/** A column's "more" list: albums fetched from the backend page by page. */
@RunWith(RobolectricTestRunner.class)
public class VideoMoreActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static VideoMoreActivity open(String columnId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMoreActivity.class)
                .putExtra("column_id", columnId);
        return Robolectric.buildActivity(VideoMoreActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the condition holds (the fetch runs on a background thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A time bound, not a count: on a slow or busy machine the first fetches of a run load
        // many classes, so they may take seconds (they take well under one here).
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsTheColumnPageByPageUntilAllAreShown() throws Exception {
        VideoMoreActivity screen = open("101");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 15);

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("影片 5001", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        // a film shows its score (5001 is a series, 5002 a film)
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("8.65", ((TextView) row.itemView.findViewById(R.id.tv_score)).getText().toString());

        screen.getData();
        await(() -> list.getAdapter().getItemCount() == 20);
        screen.getData();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void twoStopsAtTheEndBeforeThePageArrivesLoadItOnce() throws Exception {
        VideoMoreActivity screen = open("101");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 15);

        screen.getData();
        screen.getData();
        await(() -> list.getAdapter().getItemCount() >= 20);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /** The dynamic desktop's content pool names column 12: a tap on one of its albums opens the album's detail. */
    @Test
    public void anItemOpensItsDetail() throws Exception {
        VideoMoreActivity screen = open("12");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 6);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getLayoutManager().findViewByPosition(1).performClick();

        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
        TextView title = video.findViewById(R.id.tv_title);
        await(() -> "长河落日".contentEquals(title.getText()));
    }

    @Test
    public void closesWhenTheFirstPageFails() throws Exception {
        VideoMoreActivity screen = open("999");
        await(screen::isFinishing);
    }
}
