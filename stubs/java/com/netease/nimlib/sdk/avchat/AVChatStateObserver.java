// Stand-in for the NetEase AVChat SDK (not served).
package com.netease.nimlib.sdk.avchat;

public interface AVChatStateObserver extends AVChatStateObserverLite {
}
