// Stand-in for the NetEase AVChat SDK (not served).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
