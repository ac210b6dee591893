/*
 * Supplies a ViewPager with pages from a fragment list and tab titles from a parallel title list,
 * both held by reference as passed in. The page count comes from the fragment list alone, and
 * destroyItem is overridden without calling the superclass, so this adapter does not tear down
 * pages once they are created.
 */
package com.selnolix.multiscreen.app_manager.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class AppManagerViewPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments;

    /**
     * Read by the same position as fragments, so it needs at least as many entries, or
     * getPageTitle throws IndexOutOfBoundsException.
     */
    public final ArrayList<String> titles;

    @Override
    public Fragment getItem(int position) {
        Object fragment = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "fragments[position]");
        return (Fragment) fragment;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    // Fragments are kept alive, so nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
    }

    public AppManagerViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // shown page is resumed.
        super(supportFragmentManager, 1);
        Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.fragments = fragments;
        this.titles = titles;
    }
}
