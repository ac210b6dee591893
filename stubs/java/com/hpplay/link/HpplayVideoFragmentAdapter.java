package com.hpplay.link;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the link screen's pages (video, mirror). */
public class HpplayVideoFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HpplayVideoFragmentAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
