// Stand-in for the Alibaba speech SDK (not served): its client, which hands out the transcriber that records
// from the microphone and transcribes in the cloud (here SpeechTranscriberWithRecorder's stand-in).
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechTranscriberWithRecorder createTranscriberWithRecorderRequest(SpeechTranscriberWithRecorderCallback callback) {
        return new SpeechTranscriberWithRecorder(callback);
    }
}
