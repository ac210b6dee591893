// Stand-in for the Alibaba speech SDK (not served): the transcriber's callback interface.
package com.alibaba.idst.util;

public interface SpeechTranscriberWithRecorderCallback {
    void onChannelClosed(String msg, int code);

    void onSentenceBegin(String msg, int code);

    void onSentenceEnd(String msg, int code);

    void onTaskFailed(String msg, int code);

    void onTranscriptionCompleted(String msg, int code);

    void onTranscriptionResultChanged(String msg, int code);

    void onTranscriptionStarted(String msg, int code);

    void onVoiceData(byte[] data, int length);

    void onVoiceVolume(int volume);
}
