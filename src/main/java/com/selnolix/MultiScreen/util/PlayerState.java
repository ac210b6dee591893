/*
 * Turns local player states into the numbers a connected device expects, and picks the packet that
 * pauses or resumes playback. Both are decided by the protocol version that
 * MyApplication.multiService reports for the connected device, and both read that shared service
 * at call time, so their results follow the current connection. With no service or no device info,
 * the state method returns -1 and the packet method returns null. The instance fields hold
 * rotation, scale and compression settings with their defaults.
 */
package com.selnolix.MultiScreen.util;

import com.selnolix.MultiScreen.protocol.AKeyPacket;
import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.Pause;
import com.selnolix.MultiScreen.protocol.Resume;

import android.os.RemoteException;

import com.selnolix.MultiScreen.MyApplication;

public class PlayerState {
    public final static int TIMEOUT_SHORT = 10000;
    public final static int TIMEOUT_LONG = 60000;
    public final static int STATE_IDLE = 0;
    public final static int STATE_PLAYING = 1;
    public final static int STATE_PAUSED = 2;
    public final static int STATE_BUFFERING = 3;
    public final static int STATE_SEEKING = 4;
    public final static int STATE_COMPLETED = 5;
    public final static int STATE_ERROR = 6;
    public final static int STATE_PREPARING = 7;
    public final static int STATE_STOPPED = 8;
    public final static int STATE_RELEASED = 9;

    public float rotationAngle = 90.0f; // 旋转角度
    public float scaleFactor = 1.25f; // 缩放比例
    public int quality = 80; // 压缩质量

    public enum MediaType{
        MEDIA_TYPE_MUSICORVIDEO,//音视频
        MEDIA_TYPE_IMAGE
    }

    //电视播放状态
    public enum TvPlayState{
        PLAY_STATE_ERROR,
        PLAY_STATE_PLAY,
        PLAY_STATE_PAUSE,
        PLAY_STATE_STOP,
        PLAY_STATE_EXIT,
        PLAY_STATE_EXIST
    }

    /**
     * From version 6 up, each state is remapped; version 4 changes only SEEKING of non-image
     * media, to 1; any other version returns the index unchanged. Example on version 6: PAUSED (2)
     * becomes 3, BUFFERING (3) becomes 1 for an image and 2 otherwise, and COMPLETED (5) falls to
     * the default and becomes 0. A RemoteException gives 0.
     */
    public static int getPlayerStateIndex(MediaType type, int index) {
        try {
            if (MyApplication.multiService != null && MyApplication.multiService.getConnDevInfo() != null) {

                // getConnDevInfo is called again for each check, so each check is a separate call
                // to the service.
                if (MyApplication.multiService.getConnDevInfo().getVersion() >= 6) {
                    switch (index) {
                        //空闲
                        case STATE_IDLE:
                            index = 0;
                            break;

                        //播放中
                        case STATE_PLAYING:
                            index = 1;
                            break;

                        //暂停
                        case STATE_PAUSED:
                            index = 3;
                            break;

                        //缓存中
                        case STATE_BUFFERING:
                            if (type == MediaType.MEDIA_TYPE_IMAGE) {
                                index = 1;
                            } else {
                                index = 2;
                            }
                            break;

                        //定位中
                        case STATE_SEEKING:
                            index = 5;
                            break;

                        default:
                            index = 0;
                            break;
                    }

                } else if (MyApplication.multiService.getConnDevInfo().getVersion() == 4) {
                    if ((4 == index) && (type != MediaType.MEDIA_TYPE_IMAGE))
                        index = 1;
                }

            } else {
                index = -1;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            index = 0;
        }

        return index;
    }

    /**
     * From version 6 up, this returns a new Pause or Resume packet. Older devices get the same key
     * packet carrying 66 whether pausing or resuming. A RemoteException gives null.
     */
    public static BaseProtocol getPauseOrResumePacket(boolean isNeedPause) {
        BaseProtocol cPacket = null;
        try {
            if (MyApplication.multiService != null && MyApplication.multiService.getConnDevInfo() != null) {
                if (MyApplication.multiService.getConnDevInfo().getVersion() >= 6)
                    cPacket = isNeedPause?new Pause():new Resume();
                else {
                    AKeyPacket keyPacket = new AKeyPacket();
                    keyPacket.SetData(66);
                    cPacket = keyPacket;
                }
            }
        } catch (RemoteException e) {
            cPacket = null;
        }
        return cPacket;
    }
}
