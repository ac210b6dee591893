package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.msc.DeviceInfo2;
import com.iflytek.msc.net.Logger;
import com.iflytek.msc.net.MscUtils;
import com.iflytek.msc.net.NetworkChecker;
import com.iflytek.msc.net.ResultParser;
import com.iflytek.player.Recorder;
import com.iflytek.player.RecorderListener;
import com.iflytek.resource.MscSetting;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecognizerThread extends Thread implements RecorderListener {
    public static int upFlow = 0;
    public static int downFlow = 0;

    public enum RecognizerState {
        idle,
        init,
        start,
        recording,
        stoprecord,
        waitresult,
        exiting;
    }

    public Context context = null;
    public volatile RecognizerListener listener = null;
    public volatile RecognizerState state = RecognizerState.idle;

    public long lastActivityTime = 0;
    public long recordStartTime = 0;
    public int timeoutMs = 20000;

    private int speechTimeoutMs = 30000;
    private boolean jsonResult = true;

    public volatile boolean aborted = false;

    public AudioEngine engine = new AudioEngine();
    public Recorder recorder = null;
    public SpeechError error = null;

    public String entity = null;
    public String engineParam = null;
    public String grammarId = null;

    public ConcurrentLinkedQueue<byte[]> audioQueue = null;
    public ConcurrentLinkedQueue<byte[]> recordedQueue = null;


    public RecognizerThread(Context context) {
        this.context = context;
        this.audioQueue = new ConcurrentLinkedQueue();
        this.recordedQueue = new ConcurrentLinkedQueue();
        this.aborted = false;
    }

    public RecognizerThread(ConcurrentLinkedQueue<byte[]> pdata, Context context) {
        this.context = context;
        this.recordedQueue = new ConcurrentLinkedQueue();
        this.audioQueue = pdata;
        this.aborted = false;
    }

    public RecognizerThread(byte[] pdata, Context context) {
        this.context = context;
        this.recordedQueue = new ConcurrentLinkedQueue();
        this.audioQueue = MscUtils.splitPcmFrames(pdata);
        this.aborted = false;
    }

    public static void checkTimeout(long lastActivityTime, int timeoutMs) throws SpeechError {
        long currTime = SystemClock.elapsedRealtime();
        if (currTime - lastActivityTime > timeoutMs) {
            throw new SpeechError(2, 30000);
        }
    }

    public synchronized void setState(RecognizerState state) {
        // once exiting, only exiting or idle may follow
        if (this.state == RecognizerState.exiting && (state != RecognizerState.exiting && state != RecognizerState.idle)) return;
        this.state = state;
        this.lastActivityTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onError(SpeechError error) {
        this.error = error;
        this.exit();
    }

    public void beginRecognize(String ent, String engineParam, String gramId, RecognizerListener listener) {
        synchronized (this) {
            this.listener = listener;
            this.entity = ent;
            this.engineParam = engineParam;
            this.grammarId = gramId;
            Logger.log("beginRecognize:mEnt=" + this.entity + ",mEngineParam=" + this.engineParam + ",mGramId=" + this.grammarId);
            this.setState(RecognizerState.init);
        }
        if (MscUtils.getBoolValue(engineParam, "no_thread=", false)) {
            this.run();
        } else {
            this.start();
        }
    }

    public void startRecording() throws SpeechError, IOException, InterruptedException {
        boolean sms = loadParams();
        Logger.log("start  record");
        this.recorder = new Recorder(SpeechConfig.getSampleRate(), SpeechConfig.getRecordInterval());
        if (this.state != RecognizerState.exiting) {
            this.recorder.start(this);
        }
        this.recordStartTime = SystemClock.elapsedRealtime();
        while (true) {
            if (this.state == RecognizerState.exiting || this.engine.sessionBegin(this.context, this.entity, this.engineParam, this.grammarId, sms)) {
                break;
            }
            Thread.sleep(50);
            checkTimeout(this.lastActivityTime, this.timeoutMs);
        }
        if (!(this.state == RecognizerState.exiting || this.listener == null)) {
            this.listener.onBeginOfSpeech();
        }
        this.setState(RecognizerState.recording);
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        if (length > 0 && this.state != RecognizerState.exiting) {
            byte[] pdata = new byte[length];
            System.arraycopy(data, 0, pdata, 0, length);
            this.enqueueAudio(pdata);
        }
    }

    public void enqueueAudio(byte[] pdata) {
        if (pdata != null && pdata.length != 0) {
            this.audioQueue.add(pdata);
        }
    }

    public void processAudio(byte[] pdata, boolean flag) throws SpeechError {
        long begin = System.currentTimeMillis();
        this.engine.audioWrite(pdata, pdata.length);
        if (flag) {
            if (this.engine.isVadEnd()) {
                Logger.log("VadCheck Time: Vad End Point");
                this.checkEndOfSpeech();
                return;
            }
            int volume = this.engine.getVolume();
            this.notifyBuffer(pdata, volume);
            Logger.log("VadCheck Time:" + (System.currentTimeMillis() - begin) + " Volume=" + volume);
        }
    }

    public void stopAndWait() throws SpeechError, IOException, InterruptedException {
        this.stopRecorder();
        if (!this.feedNextChunk(true)) {
            this.engine.endAudio();
            this.setState(RecognizerState.waitresult);
        }
    }

    public void waitResultLoop() throws SpeechError, InterruptedException, UnsupportedEncodingException {
        this.stopRecorder();
        this.handleEngineState();
        if (this.state == RecognizerState.waitresult) {
            Thread.sleep(100);
        }
        checkTimeout(this.lastActivityTime, this.timeoutMs);
    }

    public void notifyBuffer(byte[] buffer, int vol) {
        if (this.listener != null && this.state != RecognizerState.exiting) {
            this.listener.onBufferReceived(buffer, vol);
        }
    }

    public boolean feedNextChunk(boolean flag) throws SpeechError {
        if (this.audioQueue.size() == 0) return false;
        byte[] buffer = this.audioQueue.poll();
        if (MscSetting.keepAudioData) {
            this.recordedQueue.add(buffer);
        }
        this.processAudio(buffer, flag);
        return true;
    }

    public void recordLoop() throws SpeechError, IOException, InterruptedException {
        if (this.feedNextChunk(true)) {
            if (this.engine.isResultReady()) {
                this.handleEngineState();
            }
        } else {
            Thread.sleep(20);
        }
        if (SystemClock.elapsedRealtime() - this.recordStartTime > this.speechTimeoutMs) {
            this.checkEndOfSpeech();
        }
    }

    public boolean loadParams() {
        this.jsonResult = MscUtils.getBoolValue(this.engineParam, "jsorec=", true);
        this.timeoutMs = MscUtils.getIntValue(this.engineParam, "timeout=", this.timeoutMs);
        boolean isSms = !TextUtils.isEmpty(this.entity) && this.entity.contains("sms");
        this.speechTimeoutMs = isSms ? 30000 : 7000;
        this.speechTimeoutMs = MscUtils.getIntValue(this.engineParam, "speech_timeout=", this.speechTimeoutMs);
        Logger.log("mSpeechTimeOut=" + this.speechTimeoutMs);
        return isSms;
    }

    public synchronized boolean endRecognize() {
        if (this.state != RecognizerState.recording) {
            Logger.log("endRecognize fail  status is :" + state);
            return false;
        }
        if (this.recorder != null) {
            this.recorder.stop();
        }
        this.setState(RecognizerState.stoprecord);
        return true;
    }

    public synchronized void cancel() {
        this.aborted = true;
        if (this.recorder != null) {
            this.recorder.stop();
        }
        this.exit();
    }

    public synchronized void exit() {
        Logger.log("exit recognizer");
        this.setState(RecognizerState.exiting);
    }

    private synchronized void stopRecorder() {
        if (this.recorder != null) {
            this.recorder.stop();
            this.recorder = null;
        }
    }

    public void checkEndOfSpeech() {
        if (RecognizerState.recording == this.state) {
            this.endRecognize();
            if (this.listener != null) {
                this.listener.onEndOfSpeech();
            }
        }
    }

    public ConcurrentLinkedQueue<byte[]> drainQueue() {
        while (true) {
            byte[] data = this.audioQueue.poll();
            if (data == null) {
                break;
            }
            this.recordedQueue.add(data);
        }
        return this.recordedQueue;
    }

    public void handleResult(boolean flag) throws SpeechError, UnsupportedEncodingException {
        RecognizerResult ret = new RecognizerResult();
        ret.text = ResultParser.parseResultText(this.engine.getResult(), "utf-8");
        ResultParser.parseSemantics(ret, this.engine.getResult(), "utf-8");
        if (!flag && !ResultParser.isLastSegment && ret.semanteme.size() <= 0) {
            flag = false;
        } else {
            flag = true;
        }
        if (this.listener != null && this.state != RecognizerState.exiting) {
            if (this.jsonResult) {
                ArrayList<RecognizerResult> results = new ArrayList();
                results.add(ret);
                this.listener.onResults(results, flag);
            } else {
                ArrayList<RecognizerResult> _rets = this.buildResultList();
                this.listener.onResults(_rets, flag);
            }
        }
        if (flag) {
            this.exit();
        }
    }

    public ArrayList<RecognizerResult> buildResultList() {
        ArrayList<RecognizerResult> results = new ArrayList();
        try {
            RecognizerResult r = new RecognizerResult();
            if (this.engine.getResult() != null) {
                r.text = new String(this.engine.getResult(), "utf-8");
                results.add(r);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return results;
    }

    public void deliverResult() throws SpeechError, UnsupportedEncodingException {
        if (this.listener != null && this.state != RecognizerState.exiting) {
            ArrayList<RecognizerResult> rets;
            if (this.jsonResult) {
                if(!DeviceInfo2.isLocalMode(this.engineParam)) {
                    rets = ResultParser.parseJsonResults(this.engine.getResult(), "utf-8");
                } else {
                    rets = ResultParser.parseTextResults(this.engine.getResult(), "utf-8");
                }
            } else {
                rets = this.buildResultList();
            }
            this.listener.onResults(rets, true);
        }
        this.exit();
    }

    public void connect() throws SpeechError, IOException {
        Logger.log("start connecting");
        if(!DeviceInfo2.isLocalMode(this.engineParam)) {
            NetworkChecker.checkNetworkAvailable(this.context);
        }
        AudioEngine.initialize(this.context, SpeechRecognizer.getInitParam());
        this.setState(RecognizerState.start);
    }

    private void finishSession(boolean isLast) throws SpeechError, UnsupportedEncodingException {
        this.lastActivityTime = SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(this.grammarId)) {
            this.deliverResult();
        } else {
            this.handleResult(isLast);
        }
    }

    private void handleEngineState() throws SpeechError, UnsupportedEncodingException {
        AudioEngine.ResultStatus status = this.engine.getResultStatus();
        switch (status) {
            case hasResult:
                this.finishSession(false);
                return;
            case resultOver:
                this.finishSession(true);
                return;
            default:
                return;
        }
    }

    public void onSessionEnd() {
        Logger.log("onSessionEnd");
        this.stopRecorder();
        upFlow = this.engine.getParamValue("upflow\u0000");
        downFlow = this.engine.getParamValue("downflow\u0000");
        if (this.aborted) {
            this.engine.sessionEnd("user abort");
        } else {
            this.engine.sessionEnd(this.error != null ? "error" + this.error.getErrorCode() : "success");
        }
        this.setState(RecognizerState.idle);
        if (this.listener != null) {
            if (this.aborted) {
                Logger.log("RecognizerListener#onCancel");
                this.listener.onCancel();
            } else {
                Logger.log("RecognizerListener#onEnd");
                this.listener.onEnd(this.error);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (this.state != RecognizerState.exiting && !this.aborted) {
                if (this.state == RecognizerState.init) {
                    this.connect();
                } else if (this.state == RecognizerState.start) {
                    this.startRecording();
                } else if (this.state == RecognizerState.recording) {
                    this.recordLoop();
                } else if (this.state == RecognizerState.stoprecord) {
                    this.stopAndWait();
                } else if (this.state == RecognizerState.waitresult) {
                    this.waitResultLoop();
                }
            }
        } catch (IOException e) {
            this.error = new SpeechError(14, 30000);
        } catch (SpeechError e) {
            this.error = e;
        } catch (Exception e) {
            this.error = new SpeechError(e);
        } finally {
            if (this.error != null) {
                Logger.log("QIsr Error Code = " + this.error.getErrorCode());
            }
            this.onSessionEnd();
        }
    }

}
