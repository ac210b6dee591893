package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Lelink (hpplay) source SDK, which no registry serves; a mirror renderer is not
 * rebuilt. Browsing finds the TV that the setting tv.host names (the TV stand-in) as a Lelink
 * receiver, reported on the main thread after startBrowse has returned; a mirror session to a
 * receiver connects and starts at once and ends on stopPlay. No screen is captured or sent.
 */
public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private LelinkPlayerInfo playing;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
    }

    public void startBrowse() {
        List<LelinkServiceInfo> found = new ArrayList<>();
        String host = System.getProperty("tv.host");
        if (host != null) {
            found.add(new LelinkServiceInfo("TV", host, "Lelink"));
        }
        // as the SDK does, the result arrives after startBrowse has returned
        IBrowseListener listener = browseListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onBrowse(1, found));
        }
    }

    public void stopBrowse() {
    }

    public void startMirror(LelinkPlayerInfo info) {
        playing = info;
        if (connectListener != null) {
            connectListener.onConnect(info.serviceInfo, 0);
        }
        if (playListener != null) {
            playListener.onStart();
        }
    }

    public void stopPlay() {
        if (playing != null && playListener != null) {
            playing = null;
            playListener.onStop();
        }
    }
}
