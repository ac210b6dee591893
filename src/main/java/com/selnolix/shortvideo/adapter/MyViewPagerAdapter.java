/*
 * Supplies a view pager with pages from a caller-owned list of LazyFragment instances and builds
 * custom tab views from a data-bound layout. The pager's setPrimaryItem callback records the
 * current page in the position field, which getPosition exposes to callers. The adapter is built
 * with FragmentPagerAdapter's resume-only-current-fragment behaviour, so only the visible page
 * reaches the resumed state.
 */
package com.selnolix.shortvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnolix.shortvideo.R;
import com.selnolix.shortvideo.databinding.TabLayoutShortVideoBinding;
import com.selnolix.shortvideo.fragment.LazyFragment;
import com.selnolix.shortvideo.fragment.VideoItemFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import com.pelvara.util.LogUtils;
import kotlin.Metadata;

@Metadata
public final class MyViewPagerAdapter extends FragmentPagerAdapter {
   public final Context context;
   /**
    * Holds the current primary page fragment rather than an index; null until setPrimaryItem first
    * runs.
    */
   public VideoItemFragment position;
   public final ArrayList<LazyFragment> fragments;

   public final VideoItemFragment getPosition() {
      return this.position;
   }

   public final void setPosition(VideoItemFragment position) {
      this.position = position;
   }

   @Override
   public Fragment getItem(int index) {
      LogUtils.d("jdoe getItem " + index);
      // An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
      Object fragment = this.fragments.get(index);
      Intrinsics.checkNotNullExpressionValue(fragment, "fragments[position]");
      return (Fragment)fragment;
   }

   public final View getCustomView(String title) {
      Intrinsics.checkNotNullParameter(title, "title");
      // The tab layout is inflated without a parent and then bound; when bind returns null, the
      // method returns null and the title is never set.
      TabLayoutShortVideoBinding tabBinding = (TabLayoutShortVideoBinding)DataBindingUtil.bind(LayoutInflater.from(this.context).inflate(R.layout.tab_layout_short_video, null));
      if (tabBinding != null) {
         TextView textTab = tabBinding.tabStr;
         if (textTab != null) {
            textTab.setText(title);
         }
      }

      return tabBinding != null ? tabBinding.getRoot() : null;
   }

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   public final Context getContext() {
      return this.context;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      super.destroyItem(container, position, object);
   }

   @Override
   public void setPrimaryItem(ViewGroup container, int position, Object videoItemFragment) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(videoItemFragment, "videoItemFragment");
      // The pager passes the object created for this page, so every page must be a
      // VideoItemFragment or this cast throws ClassCastException; the field is updated before
      // delegating to the superclass.
      this.position = (VideoItemFragment)videoItemFragment;
      super.setPrimaryItem(container, position, videoItemFragment);
   }

   public MyViewPagerAdapter(FragmentManager supportFragmentManager, ArrayList<LazyFragment> fragments, Context context) {
      super(supportFragmentManager, 1);
      Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
      Intrinsics.checkNotNullParameter(fragments, "fragments");
      Intrinsics.checkNotNullParameter(context, "context");
      // The list is kept by reference, so getCount and getItem see any later changes the caller
      // makes to it.
      this.fragments = fragments;
      this.context = context;
   }
}
