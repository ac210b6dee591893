package com.hpplay.link;

import android.view.View;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a tap on the phone's own row of the video page ends the cast to a TV. */
public class VideoHeaderClickListener implements View.OnClickListener {
    private final HpplayVideoFragment fragment;

    public VideoHeaderClickListener(HpplayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HpplayLinkControl.getInstance().castDisconnectDevice();
        HpplayVideoFragment.setSelectedPosition(fragment, -1);
        HpplayVideoFragment.getAdapter(fragment).setData(HpplayVideoFragment.getDevices(fragment), -1);
        HpplayVideoFragment.getCheckIcon(fragment).setVisibility(View.VISIBLE);
    }
}
