// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.video.channel.quality;

public enum QualityLevel {
    Low, Normal, High
}
