package com.hpplay.link;

import android.view.View;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.CastDeviceServiceCallback;

import java.util.List;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the search's result reaches the link screen: its TV list, or the not-found view. */
public class DiscoveryCallback implements CastDeviceServiceCallback {
    private final HpplayLinkActivity activity;

    public DiscoveryCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCastDeviceServiceAvailable(List<CastDeviceInfo> devices) {
        HpplayLinkActivity.invokeUpdateDeviceList(activity, devices);
    }

    @Override
    public void onNoneCastDeviceService() {
        HpplayLinkActivity.getSearcherLayout(activity).setVisibility(View.GONE);
        HpplayLinkActivity.getNotSearchLayout(activity).setVisibility(View.VISIBLE);
    }
}
