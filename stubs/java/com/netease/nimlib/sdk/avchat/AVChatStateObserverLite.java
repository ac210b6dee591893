// Stand-in for the NetEase AVChat SDK (not served): what a call or room reports while it runs.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;

public interface AVChatStateObserverLite {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onCallEstablished();

    void onDisconnectServer(int code);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onVideoFpsReported(String account, int fps);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    /** Whether the frame was changed into outFrame before it is sent. */
    boolean onVideoFrameFilter(VideoFrame frame, VideoFrame[] outFrame, VideoFilterParameter outFilterParameter);
}
