package com.selnolix.konkaim.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

/**
 * Tells the observer when a call has gone unanswered too long: 45 s for an outgoing call, 55 s for
 * an incoming one. Unregistering before that cancels it.
 */
public class AVChatTimeoutObserver {
    public static final long OUTGOING_TIMEOUT = 45_000L;
    public static final long INCOMING_TIMEOUT = 55_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public AVChatTimeoutObserver(Context context) {
    }

    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean incoming) {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (register) {
            pending = () -> {
                pending = null;
                observer.onEvent(0);
            };
            handler.postDelayed(pending, incoming ? INCOMING_TIMEOUT : OUTGOING_TIMEOUT);
        }
    }
}
