/*
 * Shows the channels of one category in a list, taken from the fragment arguments "channellist"
 * and "category". onCreateView inflates the layout, reads those arguments and builds the adapter
 * at once. The adapter also handles row clicks. Which adapter constructor is used depends on the
 * category and on the EPG source. onResume asks the adapter to redraw.
 */
package com.selnolix.kkmultiScreen.model.box.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.live.Channel;

import java.util.List;

import unnamed.ChannelCategoryAdapter;
import unnamed.LiveDataSource;
import unnamed.LiveSettings;

public class LiveCategoryFragment extends Fragment {


    public String tag = "LiveCategoryFragment";
    public ListView listView;
    public ChannelCategoryAdapter adapter;
    public List<Channel> channels;
    public String category;
    public boolean adapterSet;
    public boolean viewCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_category, container, false);
        Bundle data = getArguments();
        // getArguments must not be null. A fragment created without arguments throws a
        // NullPointerException here.
        channels = data.getParcelableArrayList("channellist");
        category = data.getString("category");
        listView = (ListView) view.findViewById(R.id.listview_category_live);

        viewCreated = true;
        setupView();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupView() {
        setupAdapter();
    }

    private void setupAdapter() {
        String weishi = LiveSettings.getInstance().getWeishiCategory(getActivity());
        // The flagged constructor is chosen when the category equals the hd_live, cctv_live or
        // cctv_live1 string, matches the weishi name from LiveSettings, or when the EPG source is
        // 1. For example, category "X" with EPG source 1 still takes the flagged branch. weishi
        // must be non-null, or equals throws.
        if (getString(R.string.hd_live).equals(category) || getString(R.string.cctv_live).equals(category) || getString(R.string.cctv_live1).equals(category) || weishi.equals(category) || LiveSettings.getInstance().getEPGSource() == 1) {
            adapter = new ChannelCategoryAdapter(getActivity(), channels, true, new LiveDataSource());
        } else {
            adapter = new ChannelCategoryAdapter(getActivity(), channels, new LiveDataSource());
        }


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        adapterSet = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is redrawn on every resume, so rows reflect any change made while the
        // fragment was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
