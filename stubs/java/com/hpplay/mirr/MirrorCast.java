package com.hpplay.mirr;

import android.app.Activity;
import android.content.Intent;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.util.CastHelper;

/**
 * Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: its screen mirror (an encoder and a device link, not rebuilt), handed on to the Lelink
 * stand-in's mirror session to the chosen TV.
 */
public class MirrorCast {
    public MirrorCast() {
    }

    public MirrorCast(int width, int height, int densityDpi) {
    }

    public void start(Activity activity, CastDeviceInfo device, MirrorStateCallback callback) {
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setLelinkServiceInfo(new LelinkServiceInfo(device.getHpplayLinkName(), device.getDeviceIp(), "Lelink"));
        CastHelper.isMirroring = true;
        LelinkSourceSDK.getInstance().startMirror(info);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void stop() {
        CastHelper.isMirroring = false;
        LelinkSourceSDK.getInstance().stopPlay();
    }
}
