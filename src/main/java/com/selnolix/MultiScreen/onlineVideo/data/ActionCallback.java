/*
 * Callback that hands history, store and watch-count actions to its implementer.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public interface ActionCallback {
    void addHistory(SendTvVideoInfo sendTvVideoInfo);

    void addStore();

    void cancelStore();

    void addWatchCount();
}
