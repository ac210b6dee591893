package com.selnolix.repository.video.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.LoginEndpoints;
import unnamed.ServiceLocator;

/** The video watch history: kept on the phone in seconds, and sent to the service for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class VideoHistoryRepositoryTest {

    private static void add(String aid, String mid, long positionMs, boolean signedIn) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                VideoHistoryRepository.Companion.getInstance()
                        .addHistory(aid, mid, positionMs, "biz-20001", "biz-token-20001", "device-1", signedIn, continuation));
    }

    private static long playto(String aid) {
        try (Cursor rows = AppDatabase.Companion.getDb().getOpenHelper().getReadableDatabase()
                .query("SELECT playto FROM video_record WHERE aid = ?", new Object[]{aid})) {
            return rows.moveToFirst() ? rows.getLong(0) : -1;
        }
    }

    @Test
    public void aWatchIsKeptOnThePhoneAndSentToTheServiceOnlyForASignedInUser() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ServiceLocator.get().attachBaseContext(RuntimeEnvironment.getApplication());
            ServiceLocator.get().onCreate();

            add("6001", "8", 125_500L, false);
            assertEquals(125, playto("6001"));
            assertFalse(LoginEndpoints.history.containsKey("20001"));

            add("6002", "9", 61_000L, true);
            assertEquals(61, playto("6002"));
            assertEquals("6002", LoginEndpoints.history.get("20001").getJSONObject(0).getString("aid"));
            assertEquals(61, LoginEndpoints.history.get("20001").getJSONObject(0).getLongValue("playto"));
        } finally {
            server.stop();
            LoginEndpoints.history.clear();
        }
    }
}
