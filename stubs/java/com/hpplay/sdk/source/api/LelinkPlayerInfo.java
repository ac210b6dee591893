package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Lelink SDK's (not served) description of a mirror session. */
public class LelinkPlayerInfo {
    public final Map<Integer, Object> options = new HashMap<>();
    public LelinkServiceInfo serviceInfo;
    public int bitRateLevel;
    public int resolutionLevel;
    public boolean mirrorAudioEnable;

    public void setOption(int option, Object value) {
        options.put(option, value);
    }

    public void setLelinkServiceInfo(LelinkServiceInfo info) {
        serviceInfo = info;
    }

    public void setBitRateLevel(int level) {
        bitRateLevel = level;
    }

    public void setResolutionLevel(int level) {
        resolutionLevel = level;
    }

    public void setMirrorAudioEnable(boolean enable) {
        mirrorAudioEnable = enable;
    }
}
