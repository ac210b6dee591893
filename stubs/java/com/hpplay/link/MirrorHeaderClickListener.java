package com.hpplay.link;

import android.view.View;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a tap on the phone's own row of the mirror page ends the cast to a TV. */
public class MirrorHeaderClickListener implements View.OnClickListener {
    private final HpplayMirrorFragment fragment;

    public MirrorHeaderClickListener(HpplayMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HpplayLinkControl.getInstance().castDisconnectDevice();
        HpplayMirrorFragment.setSelectedPosition(fragment, -1);
        HpplayMirrorFragment.getAdapter(fragment).setData(HpplayMirrorFragment.getDevices(fragment), -1);
        HpplayMirrorFragment.getCheckIcon(fragment).setVisibility(View.VISIBLE);
    }
}
