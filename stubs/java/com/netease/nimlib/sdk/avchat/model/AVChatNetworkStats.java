// Stand-in for the NetEase AVChat SDK (not served): there is no network to measure.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
    public int rtt;
    public float audioLostRate;
}
