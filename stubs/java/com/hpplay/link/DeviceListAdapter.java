package com.hpplay.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hpplay.bean.CastDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a page's TV rows, the chosen one checked, the linking one with its progress. */
public class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CastDeviceInfo> devices = new ArrayList<>();
    private int selected = -1;
    private int connecting = -1;

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CastDeviceInfo> devices, int selected) {
        this.devices.clear();
        this.devices.addAll(devices);
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setConnectState(int index) {
        connecting = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.hpplay_list_item_layout, null);
        }
        ((TextView) view.findViewById(R.id.item_textview)).setText(devices.get(position).getHpplayLinkName());
        view.findViewById(R.id.item_progresbar).setVisibility(position == connecting ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.item_imageview).setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
