// Stand-in for the NetEase AVChat SDK (not served).
package com.netease.nimlib.sdk.avchat.video;

public class AVChatVideoCapturerFactory {
    public static AVChatCameraCapturer createCameraPolicyCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }
}
