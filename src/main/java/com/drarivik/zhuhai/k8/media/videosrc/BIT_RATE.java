package com.drarivik.zhuhai.k8.media.videosrc;

/**
 * Bit rate of a video source; DefaultParser picks HIGH, NORMAL, LOW, HD in that order, else UNDEF.
 */
public enum BIT_RATE {
    HIGH,
    NORMAL,
    LOW,
    HD,
    UNDEF
}
