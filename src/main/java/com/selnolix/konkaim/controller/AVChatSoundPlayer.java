package com.selnolix.konkaim.controller;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** The call tones: ringing, ringback, busy and no answer, one at a time. */
public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        CONNECTING, NO_RESPONSE, PEER_BUSY, PEER_REJECT, RING
    }

    private static AVChatSoundPlayer instance;
    private ToneGenerator tone;
    private RingerTypeEnum playing;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /** The tone now playing, or null. */
    public RingerTypeEnum getPlaying() {
        return playing;
    }

    public synchronized void play(RingerTypeEnum type) {
        stop();
        playing = type;
        tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
        switch (type) {
            case RING:
            case CONNECTING:
                tone.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                break;
            default:
                tone.startTone(ToneGenerator.TONE_SUP_BUSY, 3000);
                break;
        }
    }

    public synchronized void stop() {
        if (tone != null) {
            tone.stopTone();
            tone.release();
            tone = null;
        }
        playing = null;
    }
}
