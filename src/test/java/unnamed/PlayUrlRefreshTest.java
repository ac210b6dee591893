package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The short video's play url (getRealUrl): an expired one on an allowed host is refreshed, others are played as given. */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlRefreshTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String realUrl(String url, String videoId) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> PlayerUtilsKtKt.getRealUrl(url, videoId, continuation));
    }

    @Test
    public void anExpiredUrlOnAnAllowedHostIsRefreshedByThePlayUrlServiceAndItsPlayLogIsCreated() throws Exception {
        String fresh = realUrl("http://us.sinaimg.cn/v/501.mp4?Expires=100", "f-501");

        Uri uri = Uri.parse(fresh);
        assertEquals("us.sinaimg.cn", uri.getHost());
        assertEquals("/v/501.mp4", uri.getPath());
        assertTrue(Long.parseLong(uri.getQueryParameter("Expires")) * 1000 > System.currentTimeMillis());
        assertNotSame(VideoLogManager.defaultLog, VideoLogManager.getInstance().getLog("f-501"));
        assertTrue(VideoLogManager.getInstance().getLog("f-501").getString("video_play_time", null) != null);
    }

    @Test
    public void anUnlistedHostsUrlOrAListedOneNotYetExpiredIsPlayedAsGiven() throws Exception {
        String unlisted = "http://media.example/v/502.mp4?Expires=100";
        assertEquals(unlisted, realUrl(unlisted, "f-502"));
        String valid = "http://us.sinaimg.cn/v/503.mp4?Expires=" + (System.currentTimeMillis() / 1000 + 600);
        assertEquals(valid, realUrl(valid, "f-503"));

        assertFalse(VideoLogManager.getInstance().logs.containsKey("f-502"));
        assertFalse(VideoLogManager.getInstance().logs.containsKey("f-503"));
    }
}
