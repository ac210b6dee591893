/*
 * Runs one text-to-speech request on a background thread. startSynthesis stores the text, params
 * and listener, then starts the thread unless the text is empty. run waits for a SynthStream
 * session to begin, feeds it the text as gb2312 bytes, and polls for audio, grouping chunks by
 * synthesis position and handing each finished group to the listener with a percent progress. One
 * inactivity timer, reset whenever audio arrives, raises a SpeechError once the timeout passes.
 * cancel clears the listener and sets aborted, which every loop checks, and the finally block
 * always ends the stream with a reason.
 */
package com.iflytek.msc.tts;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.msc.DeviceInfo2;
import com.iflytek.msc.net.DebugLog;
import com.iflytek.msc.net.Logger;
import com.iflytek.msc.net.MscUtils;
import com.iflytek.msc.net.NetworkChecker;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SynthesisListener;

import java.util.ArrayList;

public class TtsSynthesisThread extends Thread {
    /**
     * Static and overwritten in the finally block of every run, so these hold the traffic counters
     * of whichever thread finished last.
     */
    public static int upFlow = 0;
    public static int downFlow = 0;

    public Context context = null;
    private String text = "";
    private String params = "";
    private boolean aborted = false;
    private SynthStream stream = null;
    private SynthesisListener listener = null;
    private ArrayList<byte[]> audioChunks = null;

    /**
     * Position of the chunk group being collected; 0 means no group has been started yet.
     */
    private int lastOffset = 0;

    // 回调时的开始进度，用于分段合成时的进度回调
    private int reportedOffset = 0;

    // 合成引擎最近活动时间，用于超时检测
    private long lastActiveTime = 0;

    // 合成引擎等待超时时间
    private int timeout = 20000;

    private SpeechError error = null;

    public TtsSynthesisThread(Context context) {
        this.context = context;
        this.stream = new SynthStream();
        this.audioChunks = new ArrayList<>();
    }

    /**
     * Example: lastActiveTime 1000 ms and timeout 20000 throw once elapsedRealtime passes 21000.
     */
    public static void checkTimeout(long lastActiveTime, int timeout) throws SpeechError {
        if (SystemClock.elapsedRealtime() - lastActiveTime > timeout)
            throw new SpeechError(2, 30000);
    }

    /**
     * cancel thread.
     */
    public synchronized void cancel() {
        listener = null;
        aborted = true;
    }

    /**
     * start synthesis thread.
     */
    public void startSynthesis(String text, String params, SynthesisListener listener) {
        this.text = text;
        this.params = params;
        this.listener = listener;

        // On empty text onEnd is called on the caller's thread and the thread is never started, so
        // the listener must be non-null here.
        if (text == null || TextUtils.isEmpty(text)) {
            this.listener.onEnd(new SpeechError(13, 30000));
            return;
        }

        start();
    }

    @Override
    public void run() {
        try {
            // check network.
            if (!DeviceInfo2.skipsNetworkCheck(params))
                NetworkChecker.checkNetworkAvailable(context);

            SynthStream.prepare(context, SpeechConfig.getInstance());

            // Params may override the 20000 ms default through a "timeout=" entry.
            timeout = MscUtils.getIntValue(params, "timeout=", timeout);
            lastActiveTime = SystemClock.elapsedRealtime();
            // Polls every 50 ms until the session begins; the timeout counts from the moment just
            // set.
            while (aborted == false && stream.tryBegin(context, params, "gb2312") == false) {
                Thread.sleep(50);
                //检测超时
                checkTimeout(lastActiveTime, timeout);
            }

            if (aborted == false)
                stream.putText(text.getBytes("gb2312"));

            while (aborted == false && stream.isFinished() == false) {
                byte[] audioData = stream.readAudio();
                if (audioData != null && listener != null) {
                    // Example: a stream position of 20 gives startPos 9.
                    int startPos = stream.getPosition() / 2 - 1;
                    // A changed position with chunks pending closes the group: with lastOffset 9
                    // and a 30-character text, percent is 30 and the range reported is
                    // reportedOffset to 9.
                    if (lastOffset != 0 && startPos != lastOffset && audioChunks.size() > 0) {
                        int percent = lastOffset * 100 / text.length();

                        // playing callback.
                        listener.onAudio(audioChunks, percent, reportedOffset, lastOffset);

                        // new chunk array.
                        audioChunks = new ArrayList<>();

                        reportedOffset = lastOffset;
                    }

                    // synthesis active.
                    lastActiveTime = SystemClock.elapsedRealtime();
                    // Updated only after the check above, so the comparison always uses the
                    // previous chunk's position.
                    lastOffset = startPos;
                    audioChunks.add(audioData);

                    DebugLog.logFirstDataArrival();
                }

                //检测超时
                checkTimeout(lastActiveTime, timeout);
                Thread.sleep(30);
            }

            // 回调剩余音频，进度为100
            if (aborted == false) {
                // A local copy keeps a concurrent cancel from nulling the field between the check
                // and the call.
                SynthesisListener currentListener = listener;
                if (currentListener != null)
                    currentListener.onAudio(audioChunks, 100, reportedOffset, text.length());
            }
        } catch (SpeechError e) {
            error = e;
        } catch (Exception e) {
            Logger.log("Exception = " + e.toString());
            error = new SpeechError(e);
        } finally {
            upFlow = stream.getIntParam("upflow\0");
            downFlow = stream.getIntParam("downflow\0");

            // A null listener, as after cancel, ends with "user abort" even when an error was
            // recorded.
            if (listener == null)
                stream.end("user abort");
            else if (error != null) {
                stream.end("error" + error.getErrorCode());
                Logger.log("QTts Error Code = " + error.getErrorCode());
            } else
                stream.end("success");

            SynthesisListener currentListener = listener;
            if (currentListener != null)
                currentListener.onEnd(error);

        }
    }
}
