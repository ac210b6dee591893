package com.mirono.konkasdk.model.player;

/** What VPlayer tells its listener: prepared, info, error and completion. */
public interface VPlayerListener {
    void onPrepared();

    boolean onInfo(int what, int extra);

    boolean onError(int what, int extra);

    void onCompletion();
}
