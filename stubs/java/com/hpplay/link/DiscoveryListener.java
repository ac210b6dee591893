package com.hpplay.link;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: HpplayLinkControl.dismissHpplayWindow closes the link screen through it. */
public class DiscoveryListener implements HpplayLinkActivity.DeviceChangeListener {
    private final HpplayLinkActivity activity;

    public DiscoveryListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceChanged() {
        activity.finish();
    }
}
