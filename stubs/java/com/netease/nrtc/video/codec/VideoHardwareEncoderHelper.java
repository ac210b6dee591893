// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
// There is no hardware encoder: it can be switched but never becomes available.
package com.netease.nrtc.video.codec;

public final class VideoHardwareEncoderHelper {
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean isSupported() {
        return false;
    }
}
