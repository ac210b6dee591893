/*
 * Plays PCM audio from a PcmBuffer through an AudioTrack on a background thread. The volatile
 * state field is shared between the caller and that thread: play2 starts playback only from
 * STOPED, pause2, resume and stop2 change the state, and the thread polls it on every loop pass.
 * The thread reports buffering, resume, progress, completion and errors as messages to a
 * PlayerHandler bound to the main looper, so listener callbacks run on the main thread. When the
 * thread exits it resets the player only if it is still the current playThread.
 */
package com.iflytek.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.net.Logger;
import com.iflytek.speech.SpeechError;

public class PcmPlayer {

    /**
     * Set by the play thread when it builds its track, and cleared in that thread's finally block.
     */
    private AudioTrack audioTrack = null;

    // PCM audio buffer (for reading PCM data)
    private PcmBuffer buffer = null;

    private Context context = null;

    /**
     * The loop keeps running only while this field still points to the running thread, so a thread
     * that has been replaced stops after its current pass.
     */
    private volatile PlayThread playThread = null;

    private PcmPlayer.PlayerListener listener = null;

    /**
     * Written by both the caller and the play thread. It starts at STOPED so the first play2 is
     * accepted.
     */
    private volatile PcmPlayer.PlayerState state = PlayerState.STOPED;

    /**
     * Copied from the latest playing chunk by the play thread, and read on the main thread when a
     * progress message is delivered.
     */
    private int position = 0;

    /**
     * Bound to the main looper, so the listener is called on the main thread whichever thread
     * posts the message.
     */
    private Handler handler = new PlayerHandler(this, Looper.getMainLooper());

    public PcmPlayer(Context context) {
        this.context = context;
    }

    /**
     * These static accessors let PlayerHandler read and clear the listener and read the position.
     */
    public static PcmPlayer.PlayerListener getListener(PcmPlayer player) {
        return player.listener;
    }

    public static void setListener(PcmPlayer player, PcmPlayer.PlayerListener listener) {
        player.listener = listener;
    }

    public static int getPosition(PcmPlayer player) {
        return player.position;
    }

    public PcmPlayer.PlayerState getState() {
        return this.state;
    }

    /**
     * Returns false unless the player is STOPED. The state is set to PLAYING before the thread
     * starts, so the loop condition holds on its first check.
     */
    public boolean play2(PcmBuffer pcmbuffer, PcmPlayer.PlayerListener listeners) {
        if(this.state != PcmPlayer.PlayerState.STOPED) {
            return false;
        } else {
            this.buffer = pcmbuffer;
            this.listener = listeners;
            this.state = PcmPlayer.PlayerState.PLAYING;
            this.playThread = new PcmPlayer.PlayThread();
            this.playThread.start();
            return true;
        }
    }

    /**
     * Only PLAYING can pause, so this returns false while BUFFERING.
     */
    public boolean pause2() {
        if(this.state == PcmPlayer.PlayerState.PLAYING) {
            this.state = PcmPlayer.PlayerState.PAUSED;
            return true;
        } else {
            return false;
        }
    }

    public boolean resume() {
        if(this.state == PcmPlayer.PlayerState.PAUSED) {
            this.state = PcmPlayer.PlayerState.PLAYING;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does not wait for the thread. The loop sees STOPED on its next check, stops the track, and
     * releases it in finally.
     */
    public void stop2() {
        this.state = PcmPlayer.PlayerState.STOPED;
    }

    public static enum PlayerState {

        BUFFERING,
        PLAYING,
        PAUSED,
        STOPED

    }

    public interface PlayerListener {
        void onBuffering();

        void onResume();

        void onProgress(int what, int arg1, int arg2);

        void onComplete();

        void onError(SpeechError error);
    }

    public class PlayThread extends Thread {
        private PlayThread() {
        }

        @Override
        public void run() {
            // Used only to build the error code, giving 30 * 1000 = 30000.
            byte bufSize = 30;
            AudioTrack track = null;
            try {
                Logger.log("start pcm player");
                int error = buffer.getSampleRate();

                // The minimum buffer size sets the AudioTrack's buffer and is also the size handed
                // to buffer.write.
                int err2 = AudioTrack.getMinBufferSize(error, 2, 2);
                audioTrack = track = new AudioTrack(3, error, 2, 2, err2, 1);
                // A negative result from getMinBufferSize is an error code. Throwing here sends
                // control to the catch block, which reports the error.
                if(err2 == -2 || err2 == -1) {
                    throw new Exception();
                }
                Logger.log("begin pcm player");

                // normal audio mode, music stream volume re-applied at its current level
                AudioManager am = (AudioManager)context.getSystemService("audio");
                am.setMode(0);
                int v1 = am.getStreamVolume(3);
                am.setStreamVolume(3, v1, 0);

                buffer.beginPlay();

                while (state != PlayerState.STOPED && playThread == this) {
                    if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING) {
                        if (buffer.hasPlayData()) {
                            // When data returns after an underrun, the state goes back to PLAYING
                            // and message 2 (resumed) is posted once.
                            if (state == PlayerState.BUFFERING) {
                                state = PlayerState.PLAYING;
                                Message.obtain(handler, 2).sendToTarget();
                            }
                            int bufferPercent = buffer.getBufferPercent();
                            PcmBuffer.PcmChunk buf = buffer.getPlayingChunk();
                            if (buf != null) {
                                position = buf.position;
                                // arg1 carries the buffer percent and arg2 the chunk's play
                                // percent.
                                Message.obtain(handler, 3, bufferPercent, buf.playPercent).sendToTarget();
                            }
                            // Starts the track on the first write, or again after a pause left it
                            // in a non-playing state.
                            if (track.getPlayState() != 3) {
                                track.play();
                            }
                            buffer.write(track, err2);
                        } else if (buffer.isFinished()) {
                            Logger.log("play over");
                            Message.obtain(handler, 4).sendToTarget();
                            break;
                        } else {
                            // On an underrun the state switches to BUFFERING and message 1 is
                            // posted once, then the loop polls every 50 ms.
                            if (state == PlayerState.PLAYING) {
                                Logger.log("Play Paused!");
                                state = PlayerState.BUFFERING;
                                Message.obtain(handler, 1).sendToTarget();
                            }
                            Thread.sleep(50L);
                        }
                    } else if (state == PlayerState.PAUSED) {
                        // The loop keeps spinning here until resume or stop changes the state.
                        track.pause();
                    }
                }
                // Reached only when the loop ends normally. The error path skips it, and both
                // paths release the track in finally.
                track.stop();
            } catch (Exception e) {
                e.printStackTrace();
                Message.obtain(handler, 0, new SpeechError(15, bufSize*1000)).sendToTarget();
            }finally {
                // Reset on every exit path, whether normal end, stop or error, so play2 can start
                // again, unless a newer play thread has already taken over.
                if (playThread == this) {
                    state = PlayerState.STOPED;
                    audioTrack = null;
                }
                if(track != null) {
                    track.release();
                }
            }
        }
    }
}
