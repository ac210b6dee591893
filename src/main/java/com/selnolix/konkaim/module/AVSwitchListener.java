/*
 * Listener for switching a call between video and audio, and switch agreement.
 */
package com.selnolix.konkaim.module;

/**
 * 音视频切换的监听接口
 */

public interface AVSwitchListener {

    void onVideoToAudio();

    void onAudioToVideo();

    void onReceiveAudioToVideoAgree();
}
