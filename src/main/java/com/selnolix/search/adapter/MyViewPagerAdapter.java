/*
 * Feeds a ViewPager from two parallel lists held by reference: the fragment at index i is page i,
 * and the string at the same index is its title.
 */
package com.selnolix.search.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnolix.search.fragment.BaseFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class MyViewPagerAdapter extends FragmentPagerAdapter
{

    public final ArrayList<BaseFragment> fragments;
    public final ArrayList<String> titles;

    @Override
    public int getCount()
    {
        // The page count comes from fragments alone, so titles needs at least as many entries, or
        // getPageTitle fails with an index error.
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        Object item = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "fragments[position]");
        return (Fragment)item;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return (CharSequence)this.titles.get(position);
    }

    /**
     * This does not call the base implementation, so a page leaving the pager's range is not
     * detached; only the null checks run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
    }

    public MyViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<BaseFragment> fragments, ArrayList<String> titles)
    {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        super(supportFragmentManager, 1);
        Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(titles, "titles");
        this.fragments = fragments;
        this.titles = titles;
    }
}
