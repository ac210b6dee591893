package com.hpplay.link;

import android.content.Context;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.TransportCallBack;

import java.util.List;

/**
 * Stand-in for the old hpplay cast SDK's (not served) link to a TV: a device protocol, not rebuilt.
 * It keeps which TV is linked; playback, volume and web-push commands reach no TV.
 */
public class CastLinkManager {
    private static final CastLinkManager INSTANCE = new CastLinkManager();
    private CastDeviceInfo connected;

    public static CastLinkManager getInstance() {
        return INSTANCE;
    }

    public void connectDevice(Context context, CastDeviceInfo device, ConnectStateCallback callback) {
        connected = device;
    }

    public void disconnect() {
        connected = null;
    }

    public boolean isConnected() {
        return connected != null;
    }

    public boolean canPushMusic() {
        return false;
    }

    public boolean hasWebPush() {
        return false;
    }

    public void adjustVolume(ExecuteResultCallBack back, int what, boolean up) {
    }

    public void setVolume(ExecuteResultCallBack back, int what, int volume) {
    }

    public void playControl(ExecuteResultCallBack back, int tag, boolean all) {
    }

    public void stopPlay(ExecuteResultCallBack back, int what) {
    }

    public void seek(ExecuteResultCallBack back, int what, int position) {
    }

    public void startMusicPlay(ExecuteResultCallBack back, int what, String url, int type) {
    }

    public void startMediaPlay(ExecuteResultCallBack back, int what, String url, int type) {
    }

    public void setCastDeviceCallback(CastDeviceCallback callback) {
    }

    public void setTransportCallBack(TransportCallBack callback) {
    }

    public void sendUserBeans(ExecuteResultCallBack back, int what, List<WebPushInfo> list, int length) {
    }

    public void sendUserSingleBean(ExecuteResultCallBack back, int what, WebPushInfo info, int type) {
    }

    public void sendOtherBeans(ExecuteResultCallBack back, int what, List<WebPushInfo> list, int length) {
    }

    public void sendOtherSingleBean(ExecuteResultCallBack back, int what, WebPushInfo info, int length) {
    }

    public void setBackgroundPlay(ExecuteResultCallBack back, int what, boolean on) {
    }

    public void setWebPushAlpha(ExecuteResultCallBack back, int what, int alpha) {
    }

    public void setWebPushIsBottom(ExecuteResultCallBack back, int what, boolean bottom) {
    }

    public void setWebPushMaxLine(ExecuteResultCallBack back, int what, int lines) {
    }

    public void setWebPushOverlap(ExecuteResultCallBack back, int what, boolean overlap) {
    }

    public void setWebPushPlay(ExecuteResultCallBack back, int what, boolean play) {
    }

    public void setWebPushSize(ExecuteResultCallBack back, int what, int size) {
    }

    public void setWebPushSpeed(ExecuteResultCallBack back, int what, float speed) {
    }

    public void setWebPushVisibility(ExecuteResultCallBack back, int what, boolean visible) {
    }

    public void setRemoteControl(ExecuteResultCallBack back, int what, String command) {
    }
}
