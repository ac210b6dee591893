/*
 * Callback hooks to add or cancel a store action and to add history.
 */
package com.selnolix.MultiScreen.data.entity.video;

public interface ActionCallback {


    public void addStore();
    public void cancelStore();

    public void addHistory(SendTvVideoInfo mTvVideoItemModel);
}
