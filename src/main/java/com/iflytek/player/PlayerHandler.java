/*
 * Runs on the looper it is given and turns PcmPlayer's play-thread messages into listener
 * callbacks. Progress callbacks also receive the player's current position.
 */
package com.iflytek.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

public class PlayerHandler extends Handler {
    public final PcmPlayer player;

    public PlayerHandler(PcmPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    // 0 = error, 1 = buffering, 2 = resumed, 3 = progress, 4 = complete;
    // the listener is dropped only after an error or completion
    @Override
    public void handleMessage(Message message) {
        // With a listener set, error and complete break out to the line that clears the listener,
        // and every other case returns. With no listener set, every case returns.
        switch (message.what) {
            case 0:
                if (PcmPlayer.getListener(this.player) != null) {
                    PcmPlayer.getListener(this.player).onError((SpeechError) message.obj);
                    break;
                }
                return;
            case 1:
                if (PcmPlayer.getListener(this.player) != null) {
                    PcmPlayer.getListener(this.player).onBuffering();
                }
                return;
            case 2:
                if (PcmPlayer.getListener(this.player) != null) {
                    PcmPlayer.getListener(this.player).onResume();
                }
                return;
            case 3:
                if (PcmPlayer.getListener(this.player) != null) {
                    // The position is read when the message is delivered, so it can be newer than
                    // the percents that were captured when the message was posted.
                    PcmPlayer.getListener(this.player).onProgress(message.arg1, message.arg2, PcmPlayer.getPosition(this.player));
                }
                return;
            case 4:
                if (PcmPlayer.getListener(this.player) != null) {
                    PcmPlayer.getListener(this.player).onComplete();
                    break;
                }
                return;
            default:
                return;
        }
        PcmPlayer.setListener(this.player, null);
    }

}
