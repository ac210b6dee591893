// Stand-in for the Alibaba speech SDK (not served; no cloud service or microphone here): the transcriber with
// its recorder. Between start() and stop() it hears what speak(text) is given, on the caller's thread, and
// hands it to its callback as one sentence: SentenceBegin, then SentenceEnd with the text as payload.result,
// in the service's JSON event form. start() and stop() report TranscriptionStarted and TranscriptionCompleted.
package com.alibaba.idst.util;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

public class SpeechTranscriberWithRecorder {
    private static final CopyOnWriteArrayList<SpeechTranscriberWithRecorder> LISTENING = new CopyOnWriteArrayList<>();
    private final SpeechTranscriberWithRecorderCallback callback;
    private int index;

    SpeechTranscriberWithRecorder(SpeechTranscriberWithRecorderCallback callback) {
        this.callback = callback;
    }

    /** What the user says into the microphone: each started transcriber hears it as a sentence. */
    public static void speak(String text) {
        for (SpeechTranscriberWithRecorder transcriber : LISTENING) {
            transcriber.index++;
            JSONObject payload = new JSONObject();
            payload.put("index", transcriber.index);
            transcriber.callback.onSentenceBegin(event("SentenceBegin", payload), 0);
            payload.put("result", text);
            transcriber.callback.onSentenceEnd(event("SentenceEnd", payload), 0);
        }
    }

    public int start() {
        if (LISTENING.addIfAbsent(this)) {
            callback.onTranscriptionStarted(event("TranscriptionStarted", new JSONObject()), 0);
        }
        return 0;
    }

    public int stop() {
        if (LISTENING.remove(this)) {
            callback.onTranscriptionCompleted(event("TranscriptionCompleted", new JSONObject()), 0);
        }
        return 0;
    }

    private static String event(String name, JSONObject payload) {
        JSONObject header = new JSONObject();
        header.put("namespace", "SpeechTranscriber");
        header.put("name", name);
        header.put("status", 20000000);
        JSONObject event = new JSONObject();
        event.put("header", header);
        event.put("payload", payload);
        return event.toJSONString();
    }
}
