package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

import java.util.List;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: the result of a TV search. */
public interface CastDeviceServiceCallback {
    void onCastDeviceServiceAvailable(List<CastDeviceInfo> devices);

    void onNoneCastDeviceService();
}
