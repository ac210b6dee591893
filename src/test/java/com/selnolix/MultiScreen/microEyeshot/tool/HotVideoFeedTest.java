package com.selnolix.MultiScreen.microEyeshot.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideo;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideoXmlParser;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The micro-video feed as HotFragment loads it: a GET of hotvideo through the factory, read by the parser. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoFeedTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void theFeedComesFromTheBackendAndIsParsed() throws Exception {
        final HotVideoXmlParser parser = new HotVideoXmlParser();
        final boolean[] done = {false};
        AsyncHttpFactory factory = AsyncHttpFactory.getAsyncHttpFactory(RuntimeEnvironment.getApplication(), null,
                AsyncHttpFactory.HttpRequestType.GET);
        factory.execute(MicroVideoURLUtils.hotvideo(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    parser.parse(new ByteArrayInputStream(response));
                } catch (Exception e) {
                    parser.setSuccessful(false);
                }
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                parser.setSuccessful(false);
                done[0] = true;
            }
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        assertTrue(parser.isSuccessful());
        List<HotVideo> feed = parser.getmHotVideoList();
        assertNotNull(feed);
        assertEquals(2, feed.size());
        assertEquals(101, feed.get(0).getNumID());
        assertEquals("Harbour at dawn", feed.get(0).getVideo_name());
    }
}
