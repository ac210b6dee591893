package com.iflytek.vaf.mobie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.speech.SpeechRecognizer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Voice control of the TV as the voice screen runs it: RemoteVAF links to the TV's voice service,
 * the phone's recognizer hears the user, and the recognized text goes to the TV.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteVAFTest {
    private ServerSocket tvVoice;
    private final List<JSONObject> tvGot = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /** What the TV answers to a start: the echo (by default), an echo for another talk, or a cancel. */
    private volatile String startReply = "start";

    /** The TV's voice service: answers init with its recognizer settings and echoes each start. */
    @Before
    public void setUp() throws Exception {
        tvVoice = new ServerSocket(0);
        System.setProperty("tv.vaf.port", String.valueOf(tvVoice.getLocalPort()));
        Thread tv = new Thread(() -> {
            try (Socket s = tvVoice.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                OutputStream out = s.getOutputStream();
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject msg = new JSONObject(line);
                    tvGot.add(msg);
                    JSONObject reply = null;
                    if (msg.getString("cmd").equals("init")) {
                        reply = new JSONObject().put("cmd", "init").put("deviceid", "tv-0001-abcdef")
                                .put("manifest", "{\"REC\":{\"INIT\":\"\",\"ENT\":\"sms\",\"RATE\":16000}}");
                    } else if (msg.getString("cmd").equals("start")) {
                        int talk = msg.getInt("talkid");
                        reply = startReply.equals("stale") ? new JSONObject().put("cmd", "start").put("talkid", talk - 1)
                                : new JSONObject().put("cmd", startReply).put("talkid", talk);
                    }
                    if (reply != null) {
                        out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            } catch (Exception e) {
            }
        });
        tv.setDaemon(true);
        tv.start();
    }

    @After
    public void tearDown() throws Exception {
        tvVoice.close();
        System.clearProperty("tv.vaf.port");
    }

    private final RemoteVAF.IVAFRecListener listener = new RemoteVAF.IVAFRecListener() {
        public void onDone() { events.add("done"); }
        public void onEnd() { events.add("end"); }
        public void onError(int code, String error) { events.add("error " + code); }
        public void onRec() { events.add("rec"); }
        public void onRecognizing() { events.add("recognizing"); }
        public void onResult(RemoteVAF.IVAFRecResult result) { events.add("result"); }
        public void onVolume(int volume) { }
    };

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private JSONObject tvGot(String cmd) {
        for (JSONObject msg : tvGot) {
            if (msg.optString("cmd").equals(cmd)) {
                return msg;
            }
        }
        return null;
    }

    private void linkToTv() throws InterruptedException {
        RemoteVAF.init(RuntimeEnvironment.getApplication(), "127.0.0.1");
        shadowOf(Looper.getMainLooper()).idle();
        // the TV's init reply makes the session ready
        await(() -> ReflectionHelpers.<Boolean>getStaticField(RemoteVAF.class, "gbIsInited"));
    }

    @Test
    public void spokenTextReachesTheTv() throws Exception {
        linkToTv();
        SpeechRecognizer.speak("打开电视剧");
        RemoteVAF.start(listener, true, true);

        await(() -> tvGot("onResult") != null);
        JSONObject start = tvGot("start");
        assertTrue(start.getBoolean("startrec"));
        assertEquals("打开电视剧", tvGot("onResult").getString("NLP2"));
        assertEquals(start.getInt("talkid"), tvGot("onResult").getInt("talkid"));
        await(() -> events.contains("end"));
        assertEquals(List.of("rec", "recognizing", "end"), events.subList(events.indexOf("rec"), events.size()));
    }

    @Test
    public void silenceIsReportedAsNoSpeech() throws Exception {
        linkToTv();
        RemoteVAF.start(listener, true, true);

        await(() -> tvGot("onError") != null);
        assertEquals(RemoteVAF.VAF_REC_NO_SPEAK, tvGot("onError").getInt("errcode"));
        assertTrue(events.contains("error " + RemoteVAF.VAF_REC_NO_SPEAK));
    }

    @Test
    public void keysGoToTheTvOnceItHasAnswered() throws Exception {
        RemoteVAF.init(RuntimeEnvironment.getApplication(), "127.0.0.1");
        RemoteVAF.sendKey(RemoteVAF.KEY_ENTER);
        await(() -> ReflectionHelpers.<Boolean>getStaticField(RemoteVAF.class, "gbIsInited"));
        RemoteVAF.sendKey(RemoteVAF.KEY_DEL);

        await(() -> tvGot("sendkey") != null);
        Thread.sleep(100);
        assertEquals(1, tvGot.stream().filter(m -> m.optString("cmd").equals("sendkey")).count());
        assertEquals(RemoteVAF.KEY_DEL, tvGot("sendkey").getInt("key"));
    }

    @Test
    public void aStaleTalkIsIgnoredAndTheTvsCancelEndsTheTalk() throws Exception {
        linkToTv();
        startReply = "stale";
        RemoteVAF.start(listener, true, true);
        await(() -> tvGot("start") != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events);

        startReply = "cancel";
        RemoteVAF.start(listener, true, true);
        await(() -> events.contains("end"));
        assertEquals(List.of("done", "end"), events);
        assertEquals(null, tvGot("onResult"));
    }

    @Test
    public void startBeforeTheTvAnswersIsNotConnected() throws Exception {
        tvVoice.close();
        RemoteVAF.init(RuntimeEnvironment.getApplication(), "127.0.0.1");
        RemoteVAF.start(listener, true, true);
        assertEquals(List.of("error " + RemoteVAF.VAF_REC_NOT_CONNECT_TV), events);
    }
}
