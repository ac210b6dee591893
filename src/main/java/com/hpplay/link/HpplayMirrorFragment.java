/*
 * Shows nearby cast devices in a list whose header row stands for the local phone, labelled with
 * Build.MODEL. The device list starts from DeviceManager when the view is built, and updateDevices
 * later replaces it and hands it to DeviceListAdapter with the current selectedPosition. The
 * callback and the header's selected state are static, so every instance shares them until any
 * instance is destroyed. The static accessors let the header and item click listeners read and
 * change this fragment's fields.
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

public class HpplayMirrorFragment extends Fragment {

    public ListView listView;
    /**
     * The fragment's own list; it is filled in onViewCreated only while empty, and updateDevices
     * replaces its contents.
     */
    public List<CastDeviceInfo> devices = new ArrayList<>();
    /**
     * Static, so every instance shares it; onDestroy of any instance sets it back to null.
     */
    public static HpplayListDeviceCallBack deviceCallBack;
    public static boolean selectedState;
    public ImageView checkIcon;
    /**
     * Starts at -1 and is passed to the adapter with the devices; updateDevices may reset it to
     * -1.
     */
    public int selectedPosition = -1;
    public DeviceListAdapter adapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("HpplayMirrorFragment", "--onActivityResult---");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is null, so the view is not attached here and layout params from a parent are
        // not applied.
        return View.inflate(getActivity(), R.layout.hpplay_deivce_list_layout, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.log("HpplayMirrorFragment", devices.size() + "---onViewCreated---");
        listView = (ListView) view.findViewById(R.id.hpplay_fragment_listview);
        adapter = new DeviceListAdapter(getActivity());
        listView.setAdapter(adapter);
        // A list already set by updateDevices before the view existed is kept rather than
        // overwritten from DeviceManager.
        if (devices.size() == 0) {
            devices.addAll(DeviceManager.getInstance().getDevices());
        }
        LogUtil.log("HpplayMirrorFragment", devices.size() + "--1-onViewCreated---" + (deviceCallBack == null));
        adapter.setData(devices, selectedPosition);
        View headerView = View.inflate(getActivity(), R.layout.hpplay_list_item_layout, null);
        TextView netTextView = (TextView) headerView.findViewById(R.id.item_textview);
        ImageView phoneImageView = (ImageView) headerView.findViewById(R.id.item_type_progresbar);
        phoneImageView.setImageResource(R.drawable.hpplay_phone_icon);
        netTextView.setText("" + Build.MODEL);
        View netProgressBar = headerView.findViewById(R.id.item_progresbar);
        netProgressBar.setVisibility(View.GONE);
        checkIcon = (ImageView) headerView.findViewById(R.id.item_imageview);
        headerView.setOnClickListener(new MirrorHeaderClickListener(this));
        // selectedState is read only here, so setDeviceCallBack must run before the view is
        // created to affect the header.
        if (selectedState) {
            checkIcon.setSelected(true);
            checkIcon.setVisibility(View.VISIBLE);
        }
        // The header takes ListView position 0, so positions reported to the item click listener
        // are one higher than indexes into devices.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new MirrorItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("HpplayMirrorFragment", "-----onDestroy---");
        adapter = null;
        listView = null;
        // Clearing the statics also drops the callback and selection for any other live instance.
        deviceCallBack = null;
        selectedState = false;
    }

    public static ImageView getCheckIcon(HpplayMirrorFragment fragment) {
        return fragment.checkIcon;
    }

    public static DeviceListAdapter getAdapter(HpplayMirrorFragment fragment) {
        return fragment.adapter;
    }

    public static int getSelectedPosition(HpplayMirrorFragment fragment) {
        return fragment.selectedPosition;
    }

    public static int setSelectedPosition(HpplayMirrorFragment fragment, int position) {
        // Returns the value just assigned.
        return fragment.selectedPosition = position;
    }

    public static List getDevices(HpplayMirrorFragment fragment) {
        return fragment.devices;
    }

    public static HpplayListDeviceCallBack getDeviceCallBack() {
        return deviceCallBack;
    }

    public void setDeviceCallBack(HpplayListDeviceCallBack deviceCallBack, boolean selectedState) {
        HpplayMirrorFragment.deviceCallBack = deviceCallBack;
        LogUtil.log("HpplayMirrorFragment", (HpplayMirrorFragment.deviceCallBack == null) + "---setHpplayDeviceCallBack---");
        HpplayMirrorFragment.selectedState = selectedState;
    }

    public void setNotifyConnectState(int index) {
        LogUtil.log("HpplayMirrorFragment", "---setNotifyConnectState---");
        // Does nothing before onViewCreated or after onDestroy, when adapter is null.
        if (adapter != null) {
            adapter.setConnectState(index);
        }

    }

    public void updateDevices(List<CastDeviceInfo> devices, boolean isSearching) {
        // Copies the elements into this fragment's list; a null argument makes addAll throw
        // NullPointerException.
        this.devices.clear();
        this.devices.addAll(devices);
        if (isSearching && checkIcon != null && DeviceManager.currentPushType == 2) {
            checkIcon.setVisibility(View.GONE);
        }
        LogUtil.log("HpplayMirrorFragment", this.devices.size() + "--setnotifyDataSetChanged---" + HpplayLinkControl.getInstance().getPushType());

        if (adapter != null) {
            // The selection survives only when the control's push type is 2 and
            // DeviceManager.currentPushType is not 2; for example, types 2 and 1 keep it, while a
            // control type of 1 resets it to -1.
            if (HpplayLinkControl.getInstance().getPushType() != 2 || DeviceManager.currentPushType == 2) {
                selectedPosition = -1;
            }
            adapter.setData(this.devices, selectedPosition);
        }
    }
}
