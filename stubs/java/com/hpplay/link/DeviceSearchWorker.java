package com.hpplay.link;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: searches again for TVs for the link screen. */
public class DeviceSearchWorker {
    public DeviceSearchWorker(HpplayLinkActivity activity, Object unused, int delay) {
        HpplayLinkControl.getInstance().castServiceDiscovery(activity, new DiscoveryCallback(activity));
    }
}
