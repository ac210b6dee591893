/*
 * Supplies a view pager with fragments from a caller-owned list, one page per element. getCount
 * treats a null list as zero pages, and setList swaps the list and makes the pager query it again.
 */
package com.selnolix.kkmultiScreen.model.search.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import unnamed.Logger;

public class SearchFragmentAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public SearchFragmentAdapter(FragmentManager mgr, List<Fragment> fragments) {
        super(mgr);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.d("SearchAdapter getItem ");
        return this.fragments.get(position);
    }

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged makes the pager re-read
     * getCount, so call this after replacing the list rather than assigning the field directly.
     */
    public void setList(List<Fragment> list) {
        this.fragments = list;
        notifyDataSetChanged();
    }

}
