/*
 * Pages live categories in a ViewPager. setChannelMap takes the map's keys as tab titles, in
 * insertion order, moves the first title that contains the given text further forward, and puts
 * the recommend title first. Page 0 is always a new LiveCategory-free LiveRecommendFragment, and
 * each later page is a LiveCategoryFragment whose arguments hold that category's channels and
 * title. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds every page.
 */
package com.selnolix.kkmultiScreen.model.box.live.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.live.Channel;
import com.selnolix.kkmultiScreen.model.box.live.LiveCategoryFragment;
import com.selnolix.kkmultiScreen.model.box.live.LiveRecommendFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 直播列表
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter{

	public List<String> titles;
	public LinkedHashMap<String, List<Channel>> channelMap;
	public Context context;
	public ViewPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}
	
	private void promoteCategory(LinkedHashMap<String, List<Channel>> map, String title) {

		if (map != null) {
			// A fresh list is built from the map's keys, so any titles from an earlier call are
			// dropped.
			titles = new ArrayList<String>(map.keySet());
			// 找
			String foundTitle = null;
			if (!TextUtils.isEmpty(title)){
				for (String item : titles){
					// Matching is a substring check, and only the first match in key order is
					// used.
					if (item.contains(title)){
						foundTitle = item;
						break;
					}
				}
			}
			if (!TextUtils.isEmpty(foundTitle)) {
				titles.remove(foundTitle);
				// The index is counted before the recommend title is added. For example, with
				// [A,B,C,D] and title "E" matching key E, the list becomes [A,B,C,E,D], and then
				// [R,A,B,C,E,D], which puts E at page 4. With fewer than three other titles, the
				// match goes to the end.
				titles.add(Math.min(3, titles.size()), foundTitle);
			}
		}
	}

	@Override
	public int getCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		if (titles != null && titles.size() > position) {
			// 跳转到热门直播
			if (position == 0) {
				fragment = new LiveRecommendFragment();
			}
			else {
				Bundle bundle = new Bundle();
				String title = titles.get(position);
				// The cast requires each map value to be an ArrayList whose elements are
				// Parcelable.
				bundle.putParcelableArrayList("channellist", (ArrayList<? extends Parcelable>) channelMap.get(title));
				bundle.putString("category", title);
				fragment = Fragment.instantiate(context, LiveCategoryFragment.class.getName(), bundle);
			}
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? null : titles.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setChannelMap(LinkedHashMap<String, List<Channel>> channelMap, String title) {
		this.channelMap = channelMap;
		promoteCategory(channelMap, title);// 将匹配的分类移到索引3
		// The recommend title is added after the reordering, which shifts every category one page
		// later so that page 0 matches getItem's LiveRecommendFragment.
		titles.add(0, context.getString(R.string.live_recommend));
		notifyDataSetChanged();
	}
}
