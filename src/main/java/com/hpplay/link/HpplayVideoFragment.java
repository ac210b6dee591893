/*
 * A device-list fragment that mirrors the other list fragment, with push type 1 in place of 2.
 * Devices come from DeviceManager when the view is created, or from updateDevices. They reach
 * DeviceListAdapter together with selectedPosition, under a header row for the local phone. The
 * callback and the header selection flag are static and shared by all instances, and onDestroy
 * clears them. VideoHeaderClickListener and VideoItemClickListener reach the fields through the
 * static accessors.
 */
package com.hpplay.link;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.util.DeviceManager;
import com.hpplay.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class HpplayVideoFragment extends Fragment {

    // Fragment的View
    public ListView listView;
    public List<CastDeviceInfo> devices = new ArrayList<>();
    /**
     * Shared across instances; whichever instance is destroyed first nulls it for all.
     */
    public static HpplayListDeviceCallBack deviceCallBack;
    public static boolean selectedState;
    public ImageView checkIcon;
    /**
     * -1 at start; updateDevices resets it unless the push-type check below keeps it.
     */
    public int selectedPosition = -1;
    public DeviceListAdapter adapter;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("HpplayVideoFragment", "--onActivityResult---");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so parent layout params are ignored.
        return View.inflate(getActivity(), R.layout.hpplay_deivce_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.log("HpplayVideoFragment", devices.size() + "---onViewCreated---");
        listView = (ListView) view.findViewById(R.id.hpplay_fragment_listview);
        adapter = new DeviceListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Seeds from DeviceManager only when updateDevices has not already filled the list.
        if (devices.size() == 0) {
            devices.addAll(DeviceManager.getInstance().getDevices());
        }
        LogUtil.log("HpplayVideoFragment", devices.size() + "--1-onViewCreated---" + (deviceCallBack == null));
        adapter.setData(devices, selectedPosition);
        View headerView = View.inflate(getActivity(), R.layout.hpplay_list_item_layout, null);
        TextView netTextView = (TextView) headerView.findViewById(R.id.item_textview);
        ImageView phoneImageView = (ImageView) headerView.findViewById(R.id.item_type_progresbar);
        phoneImageView.setImageResource(R.drawable.hpplay_phone_icon);
        netTextView.setText("" + Build.MODEL);
        View netProgressBar = headerView.findViewById(R.id.item_progresbar);
        netProgressBar.setVisibility(View.GONE);
        checkIcon = (ImageView) headerView.findViewById(R.id.item_imageview);
        headerView.setOnClickListener(new VideoHeaderClickListener(this));
        // Only checked at view creation; a later change to selectedState does not update the icon.
        if (selectedState) {
            checkIcon.setSelected(true);
            checkIcon.setVisibility(View.VISIBLE);
        }
        // The header becomes position 0, shifting item click positions by one relative to devices.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("HpplayVideoFragment", "-----onDestroy---");
        adapter = null;
        listView = null;
        deviceCallBack = null;
        // Resetting the statics here affects every instance, not just this one.
        selectedState = false;
    }

    public static ImageView getCheckIcon(HpplayVideoFragment fragment) {
        return fragment.checkIcon;
    }

    public static DeviceListAdapter getAdapter(HpplayVideoFragment fragment) {
        return fragment.adapter;
    }

    public static List getDevices(HpplayVideoFragment fragment) {
        return fragment.devices;
    }

    public static int getSelectedPosition(HpplayVideoFragment fragment) {
        return fragment.selectedPosition;
    }

    public static int setSelectedPosition(HpplayVideoFragment fragment, int position) {
        // Assigns and returns the new position.
        return fragment.selectedPosition = position;
    }

    public static HpplayListDeviceCallBack getDeviceCallBack() {
        return deviceCallBack;
    }

    /**
     * Writes the static fields; call it before the view is created so selectedState reaches the
     * header.
     */
    public void setDeviceCallBack(HpplayListDeviceCallBack deviceCallBack, boolean selectedState) {
        HpplayVideoFragment.deviceCallBack = deviceCallBack;
        LogUtil.log("HpplayVideoFragment", (HpplayVideoFragment.deviceCallBack == null) + "---setHpplayDeviceCallBack---");
        HpplayVideoFragment.selectedState = selectedState;
    }

    public void setNotifyConnectState(int index) {
        LogUtil.log("HpplayVideoFragment", "---setNotifyConnectState---");
        // Skipped while the view does not exist, since adapter is null then.
        if (adapter != null) {
            adapter.setConnectState(index);
        }

    }


    public void updateDevices(List<CastDeviceInfo> devices, boolean isSearching) {
        // Replaces the contents with the given elements; null input throws NullPointerException
        // from addAll.
        this.devices.clear();
        this.devices.addAll(devices);
        // The header check icon is hidden only while searching and when
        // DeviceManager.currentPushType is 1.
        if (isSearching && checkIcon != null && DeviceManager.currentPushType == 1) {
            checkIcon.setVisibility(View.GONE);
        }
        LogUtil.log("HpplayVideoFragment", (adapter != null) + "--setnotifyDataSetChanged---" + (checkIcon != null));

        if (adapter != null) {
            // Keeps the selection only if the control's push type is 1 and
            // DeviceManager.currentPushType is not 1; for example, 1 and 2 keep it, while 2 and
            // anything else reset it to -1.
            if (HpplayLinkControl.getInstance().getPushType() != 1 || DeviceManager.currentPushType == 1) {
                selectedPosition = -1;
            }
            adapter.setData(this.devices, selectedPosition);
        }
    }

}
