// Stand-in for the iFlytek speech SDK (not served; no cloud recognition here). The recognizer hands
// its listener the text it was given with speak(...): start of speech, end of speech, the text as
// the one result, then the end, each later on the main looper as the SDK's own thread would. With no
// text given, listening ends with the SDK's "no speech" error (10118).
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class SpeechRecognizer {
    private static String nextText;
    private RecognizerListener listener;

    /** The text the next listening session recognizes (what the user says). */
    public static void speak(String text) {
        nextText = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, String params) {
        return new SpeechRecognizer();
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    public void startListening(RecognizerListener listener, String grammar, String params, String states) {
        this.listener = listener;
        String text = nextText;
        nextText = null;
        new Handler(Looper.getMainLooper()).post(() -> hear(listener, text));
    }

    private void hear(RecognizerListener listener, String text) {
        if (this.listener != listener) {
            return;
        }
        if (text == null) {
            finish(new SpeechError(10118, "no speech"));
            return;
        }
        listener.onBeginOfSpeech();
        listener.onEndOfSpeech();
        ArrayList<RecognizerResult> results = new ArrayList<>();
        results.add(new RecognizerResult(text));
        listener.onResults(results, true);
        finish(null);
    }

    private void finish(SpeechError error) {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onEnd(error);
        }
    }

    public void stopListening() {
    }

    public void cancel() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onCancel();
        }
    }
}
