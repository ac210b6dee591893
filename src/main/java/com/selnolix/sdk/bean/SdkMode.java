package com.selnolix.sdk.bean;

/** Whether the big-data SDK runs in debug or release mode. */
public enum SdkMode {
    DEBUG, RELEASE
}
