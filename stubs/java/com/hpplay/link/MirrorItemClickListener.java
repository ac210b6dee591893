package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.bean.CastDeviceInfo;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a tap on a TV row of the mirror page chooses that TV and starts the cast. */
public class MirrorItemClickListener implements AdapterView.OnItemClickListener {
    private final HpplayMirrorFragment fragment;

    public MirrorItemClickListener(HpplayMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (index < 0 || index >= HpplayMirrorFragment.getDevices(fragment).size()) {
            return;
        }
        HpplayMirrorFragment.setSelectedPosition(fragment, index);
        HpplayMirrorFragment.getAdapter(fragment).setData(HpplayMirrorFragment.getDevices(fragment), index);
        HpplayMirrorFragment.getCheckIcon(fragment).setVisibility(View.GONE);
        HpplayLinkActivity activity = (HpplayLinkActivity) fragment.getActivity();
        HpplayLinkActivity.setSelectedDevice(activity, (CastDeviceInfo) HpplayMirrorFragment.getDevices(fragment).get(index));
        HpplayLinkControl.getInstance().setPushType(2);
        HpplayLinkActivity.invokeSetPushResource(activity);
    }
}
