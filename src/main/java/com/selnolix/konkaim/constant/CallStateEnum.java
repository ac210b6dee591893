package com.selnolix.konkaim.constant;

/** Where a 1:1 call stands, as the call screens show it. */
public enum CallStateEnum {
    INVALID, OUTGOING_VIDEO_CALLING, INCOMING_VIDEO_CALLING, VIDEO_CONNECTING, VIDEO, AUDIO, INCOMING_AUDIO_CALLING,
    OUTGOING_AUDIO_CALLING
}
