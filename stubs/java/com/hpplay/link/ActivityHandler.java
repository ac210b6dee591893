package com.hpplay.link;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the link screen's main-thread messages: 7 plays the given URL on the chosen TV, 8 shows
 * that no TV plays it, 9 shows the found TVs on both pages.
 */
public class ActivityHandler extends Handler {
    private final HpplayLinkActivity activity;

    public ActivityHandler(HpplayLinkActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 7) {
            HpplayLinkControl control = HpplayLinkActivity.getControl(activity);
            control.castConnectDevice(HpplayLinkActivity.getSelectedDevice(activity), null);
            control.castStartMediaPlay(null, 0, HpplayLinkActivity.getPlayUrl(activity), HpplayLinkActivity.getMediaType(activity));
        } else if (msg.what == 8) {
            HpplayLinkActivity.getSearcherLayout(activity).setVisibility(View.GONE);
            HpplayLinkActivity.getNotSearchLayout(activity).setVisibility(View.VISIBLE);
        } else if (msg.what == 9) {
            HpplayLinkActivity.getWindowDeviceLayout(activity).setVisibility(View.VISIBLE);
            HpplayLinkActivity.getSearchingLayout(activity).setVisibility(View.GONE);
            boolean mirror = HpplayLinkControl.getInstance().getPushType() == 2;
            HpplayLinkActivity.getVideoFragment(activity).updateDevices(HpplayLinkActivity.getDeviceList(activity), !mirror);
            HpplayLinkActivity.getMirrorFragment(activity).updateDevices(HpplayLinkActivity.getDeviceList(activity), mirror);
            HpplayLinkActivity.getPagerAdapter(activity).notifyDataSetChanged();
        }
    }
}
