// Stand-in for the NetEase AVChat SDK's camera capture (a device): it only remembers the chosen camera.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    public boolean front;

    public AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    /** The stand-in device has a front and a back camera. */
    public static boolean hasMultipleCameras() {
        return true;
    }

    public int switchCamera() {
        front = !front;
        return 0;
    }
}
