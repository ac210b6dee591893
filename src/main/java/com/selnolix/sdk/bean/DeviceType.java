package com.selnolix.sdk.bean;

/** The kind of device the big-data SDK reports for. */
public enum DeviceType {
    TV_BOX, BOX, KONKATV
}
