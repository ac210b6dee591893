// Stand-in for the iFlytek speech SDK (not served): the sample rates a recognizer takes.
package com.iflytek.speech;

public class SpeechConfig {
    public enum RATE {
        rate8k, rate11k, rate16k, rate22k
    }
}
