// Stand-in for the NetEase AVChat SDK (not served).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
    public boolean forceKeepCalling;
    public boolean apnsBadge;
    public String apnsContent;
    public String pushSound;
}
