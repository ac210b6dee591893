// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.event.model;

public enum NimEventType {
    ONLINE_STATE(1);

    private final int value;

    NimEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
