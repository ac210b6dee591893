/*
 * Lists one live category's channels. It reads the channel list and category name from its
 * arguments bundle. For the HD, CCTV and weishi categories it builds the adapter with an extra
 * true argument, and for any other category it uses the two-argument form. The adapter also
 * handles row clicks.
 */
package com.selnolix.MultiScreen.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.live.data.Channel;

import java.util.List;

import unnamed.CategoryUtils;
import unnamed.LiveCategoryAdapter;

/**
 * 直播分类下的fragment界面
 * 
 */
public class LiveCategoryFragment extends Fragment {

	private LiveCategoryAdapter adapter;
	private ListView listView;
	private List<Channel> channels;
	private String logTag = "LiveCategoryFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_category, container, false);


		// Arguments must be set before the fragment is shown; otherwise getArguments returns null
		// and the next line throws.
		Bundle bundle = getArguments();
		channels = bundle.getParcelableArrayList("channellist");
		String category = bundle.getString("category");
		String weishiCategory = CategoryUtils.getWeishiCategory(MyApplication.I,getActivity());
		// The category name is compared with two resource strings and with the weishi name
		// CategoryUtils gives for the current MyApplication.I. A name that matches none of them
		// gets the two-argument adapter.
		if (getString(R.string.hd_live).equals(category) || getString(R.string.cctv_live).equals(category) || weishiCategory.equals(category)) {
			adapter = new LiveCategoryAdapter(getActivity(), channels, true);
		} else {
			adapter = new LiveCategoryAdapter(getActivity(), channels);
		}

		listView = (ListView) view.findViewById(R.id.listview_category_live);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is set only once onCreateView has run, hence the check; rows are redrawn on each
		// resume.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
