/*
 * Supplies the pages of a ViewPager of channel categories. Page 0 is always a
 * LiveRecommendFragment, and every later page is a LiveCategoryFragment built from the map entry
 * whose key is that page's title. Nothing shows until setChannelMap runs: it keeps the map, builds
 * the title list from the map's keys, moves one matching category forward, puts the recommend
 * title in front and refreshes the pager. Because getItemPosition returns POSITION_NONE, each
 * refresh rebuilds every page from the new data.
 */
package com.selnolix.MultiScreen.live.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.live.LiveCategoryFragment;
import com.selnolix.MultiScreen.live.LiveRecommendFragment;
import com.selnolix.MultiScreen.live.data.Channel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * category viewpager adapter
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Category name to its channels, in insertion order; getItem looks lists up here by page
     * title.
     */
    private LinkedHashMap<String, List<Channel>> channelMap;

    private Context context;

    /**
     * Page titles: index 0 is the recommend title and the rest are channelMap keys, with at most
     * one moved; null until setChannelMap runs.
     */
    private List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * @see androidx.fragment.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Positions at or beyond the title count, or any position before data arrives, give a null
        // fragment.
        if (titles != null && titles.size() > position) {
            if (position == 0) {
                fragment = new LiveRecommendFragment();
            } else {
                // category fragment
                Bundle bundle = new Bundle();
                String category = titles.get(position);
                // The category fragment receives its data under the keys "channellist" and
                // "category"; the map's list is cast to ArrayList because putParcelableArrayList
                // needs one.
                bundle.putParcelableArrayList("channellist", (ArrayList<Channel>) channelMap.get(category));
                bundle.putString("category", category);
                fragment = Fragment.instantiate(context, LiveCategoryFragment.class.getName(), bundle);
            }
        }

        return fragment;
    }

    /**
     * @see androidx.viewpager.widget.PagerAdapter#getPageTitle(int)
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

    /**
     * @see androidx.viewpager.widget.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    /**
     * @see androidx.viewpager.widget.PagerAdapter#getItemPosition(Object)
     */
    @Override
    public int getItemPosition(Object object) {
        // On every notifyDataSetChanged the ViewPager treats each existing page as removed, so all
        // pages are recreated from the new map and titles.
        return POSITION_NONE;
    }

    public void setChannelMap(final LinkedHashMap<String, List<Channel>> channelMap, String actionCategory) {
        this.channelMap = channelMap;
        // The order matters: promotion works on category titles only, and the recommend title is
        // inserted after it. So index 3 among the categories becomes page 4.
        promoteMatchingCategory(channelMap, actionCategory);
        titles.add(0, context.getString(R.string.live_recommend));
        notifyDataSetChanged();
    }

    private void promoteMatchingCategory(final LinkedHashMap<String, List<Channel>> channelMap, String actionCategory) {
        // find matched category return first occurrence
        if (channelMap != null) {
            this.titles = new ArrayList<String>(channelMap.keySet());
            String firstMatchCategory = null;

            if (!TextUtils.isEmpty(actionCategory)) {
                for (String category : titles) {
                    // A substring match, and the first one in the map's key order wins. For
                    // example, "Sport" matches a key named "Sports HD".
                    if (category.contains(actionCategory)) {
                        firstMatchCategory = category;
                        break;
                    }
                }
            }
            // move the matched category to index 3, or to the end of a shorter list
            if (!TextUtils.isEmpty(firstMatchCategory)) {
                titles.remove(firstMatchCategory);
                // Example: with keys [A,B,C,D,E] and C matched, removing C gives [A,B,D,E] and
                // inserting it at min(3,4)=3 gives [A,B,D,C,E]. With [A,B] and B matched, it goes
                // back in at min(3,1)=1.
                titles.add(Math.min(3, titles.size()), firstMatchCategory);
            }
        }
    }

}
