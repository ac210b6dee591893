/*
 * Callback for adding or cancelling a store action and for recording a sent video into history.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public interface ActionCallback {

    void addStore();

    void cancelStore();

    void addHistory(SendTvVideoInfo sendTvVideoInfo);
}
