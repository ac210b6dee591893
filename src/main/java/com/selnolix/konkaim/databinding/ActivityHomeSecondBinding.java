package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/**
 * Typed view references for activity_home_second.xml.
 */
public abstract class ActivityHomeSecondBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar homeToolbar;

  @NonNull
  public final android.widget.ImageView icHomeBackBtn;

  @NonNull
  public final android.widget.ImageView moreSet;

  @NonNull
  public final com.google.android.material.tabs.TabLayout homeTabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager homeViewpager;

  @Nullable
  protected com.selnolix.konkaim.ui.home.viewModel.HomeViewModel mViewModel;

  public abstract void setViewModel(@Nullable com.selnolix.konkaim.ui.home.viewModel.HomeViewModel viewModel);

  @Nullable
  public com.selnolix.konkaim.ui.home.viewModel.HomeViewModel getViewModel() {
    return mViewModel;
  }

  protected ActivityHomeSecondBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar homeToolbar, android.widget.ImageView icHomeBackBtn, android.widget.ImageView moreSet, com.google.android.material.tabs.TabLayout homeTabLayout, androidx.viewpager.widget.ViewPager homeViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeToolbar = homeToolbar;
    this.icHomeBackBtn = icHomeBackBtn;
    this.moreSet = moreSet;
    this.homeTabLayout = homeTabLayout;
    this.homeViewpager = homeViewpager;
  }

  @NonNull
  public static ActivityHomeSecondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_home_second, root, attachToRoot);
  }

  @NonNull
  public static ActivityHomeSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_home_second, null, false);
  }

  public static ActivityHomeSecondBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
