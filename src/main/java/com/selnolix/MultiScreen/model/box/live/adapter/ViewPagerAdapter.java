/*
 * Supplies the pages of a ViewPager: page 0 is always a recommendation fragment, and each later
 * page is a category fragment built from that category's channel list. Nothing is shown until
 * setChannelMap stores the map and builds the ordered name list, moving one matching category to a
 * fixed slot. It then inserts the recommendation title at the front, so page positions and titles
 * index the same list.
 */
package com.selnolix.MultiScreen.model.box.live.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.live.Channel;
import com.selnolix.MultiScreen.model.box.live.LiveCategoryFragment;
import com.selnolix.MultiScreen.model.box.live.LiveRecommendFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    public LinkedHashMap<String, List<Channel>> channelMap;
    public List<String> categoryNames;
    public Context context;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions, or no data yet, give null.
        if (categoryNames != null && categoryNames.size() > position) {
            // 0为推荐页
            if (position == 0) {
                return new LiveRecommendFragment();
            }
            Bundle bundle = new Bundle();
            String category = categoryNames.get(position);
            // Page i reads the name at index i, which for every page after 0 is a map key; the
            // cast requires the stored lists to be ArrayLists, otherwise it throws
            // ClassCastException.
            bundle.putParcelableArrayList("channellist", (ArrayList<? extends Parcelable>) channelMap.get(category));
            bundle.putString("category", category);

            return Fragment.instantiate(context, LiveCategoryFragment.class.getName(), bundle);
        }
        return null;
    }


    @Override
    public int getCount() {
        return categoryNames == null ? 0 : categoryNames.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryNames == null ? null : categoryNames.get(position);
    }

    public void setChannelMap(LinkedHashMap<String, List<Channel>> map, String displayCategory) {
        channelMap = map;
        // Ordering happens first and the recommendation title is inserted after it, shifting every
        // category one slot to the right.
        moveCategoryToFront(map, displayCategory);
        // add  recommend page
        categoryNames.add(0, context.getString(R.string.live_recommend));
        notifyDataSetChanged();
    }


    //把名称包含指定分类的第一个分类移到下标3的位置
    private void moveCategoryToFront(LinkedHashMap<String, List<Channel>> map, String category) {
        // With a null map, categoryNames keeps its previous value.
        if (map == null) {
            return;
        }
        // A fresh list copied in the map's key order, so each call rebuilds it and earlier
        // insertions are dropped.
        categoryNames = new ArrayList<String>(map.keySet());

        // 重排分类名称
        String resultCategory = null;
        // Matching is by substring and only the first match moves; an empty category or no match
        // keeps the map order.
        if (!TextUtils.isEmpty(category)) {
            for (String str : categoryNames) {
                if (str.contains(category)) {
                    resultCategory = str;
                    break;
                }
            }
        }
        // Example: keys [A, B, C, D, E] with category "C" become [A, B, D, E] after removal and
        // [A, B, D, C, E] after reinsertion; setChannelMap then prepends the recommendation title,
        // so C ends up on page 4.
        if (!TextUtils.isEmpty(resultCategory)) {
            categoryNames.remove(resultCategory);
            // Index 3 is capped at the list size, so with fewer names left the category goes to
            // the end.
            categoryNames.add(Math.min(3, categoryNames.size()), resultCategory);
        }
    }
}
