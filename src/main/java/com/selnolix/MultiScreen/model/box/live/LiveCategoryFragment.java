/*
 * Shows one channel list in a ListView, taking the channels and a category name from the
 * fragment's arguments. onCreateView reads those arguments and binds a ChannelListAdapter. It
 * picks the constructor with an extra true flag for certain named categories, or whenever the EPG
 * source setting is 1. onResume asks an existing adapter to redraw its rows.
 */
package com.selnolix.MultiScreen.model.box.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.List;

import unnamed.ChannelListAdapter;
import unnamed.ChannelModel;
import unnamed.ConfigManager;

public class LiveCategoryFragment extends Fragment {

    public ListView listView;
    public ChannelListAdapter adapter;
    public List<Channel> channels;
    public String category;
    public String tag = "LiveCategoryFragment";
    public boolean viewCreated;
    public boolean adapterSet;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_live_category, container, false);
        // Arguments must carry a channellist parcelable list and a category string, because the
        // bundle is read without a null check.
        Bundle bundle = getArguments();
        channels = bundle.getParcelableArrayList("channellist");
        category = bundle.getString("category");
        listView = (ListView) layout.findViewById(R.id.listview_category_live);
        viewCreated = true;

        setup();
        return layout;
    }

    private void setup() {
        bindAdapter();
    }

    private void bindAdapter() {
        // The flagged adapter is used when category equals the hd_live, cctv_live or cctv_live1
        // strings or the configured weishi category, and for every category when the EPG source is
        // 1.
        String weishi = ConfigManager.getInstance().getWeishiCategory(getActivity());
        if (getString(R.string.hd_live).equals(category)
                || getString(R.string.cctv_live).equals(category)
                || getString(R.string.cctv_live1).equals(category)
                || weishi.equals(category)
                || ConfigManager.getInstance().getEPGSource() == 1) {
            adapter = new ChannelListAdapter(getActivity(), channels, true, new ChannelModel());
        } else {
            adapter = new ChannelListAdapter(getActivity(), channels, new ChannelModel());
        }
        listView.setAdapter(adapter);
        // The same adapter also handles row clicks.
        listView.setOnItemClickListener(adapter);
        adapterSet = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter stays null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
