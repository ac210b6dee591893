package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.bean.CastDeviceInfo;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a tap on a TV row of the video page chooses that TV and starts the cast. */
public class VideoItemClickListener implements AdapterView.OnItemClickListener {
    private final HpplayVideoFragment fragment;

    public VideoItemClickListener(HpplayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (index < 0 || index >= HpplayVideoFragment.getDevices(fragment).size()) {
            return;
        }
        HpplayVideoFragment.setSelectedPosition(fragment, index);
        HpplayVideoFragment.getAdapter(fragment).setData(HpplayVideoFragment.getDevices(fragment), index);
        HpplayVideoFragment.getCheckIcon(fragment).setVisibility(View.GONE);
        HpplayLinkActivity activity = (HpplayLinkActivity) fragment.getActivity();
        HpplayLinkActivity.setSelectedDevice(activity, (CastDeviceInfo) HpplayVideoFragment.getDevices(fragment).get(index));
        HpplayLinkControl.getInstance().setPushType(1);
        HpplayLinkActivity.invokeSetPushResource(activity);
    }
}
