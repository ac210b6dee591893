package com.selnolix.sdk;

/** Told whether the big-data SDK started, with the reason when it did not. */
public interface InitCallBack {
    void onInitSDK(boolean success, String data);
}
