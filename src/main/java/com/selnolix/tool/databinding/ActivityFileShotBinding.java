/*
 * Abstract binding for the activity_file_shot layout. It exposes seven of the layout's views as
 * final fields and offers static inflate and bind entry points. Each of these passes
 * R.layout.activity_file_shot and, unless a component is given, the default component from
 * DataBindingUtil. ActivityFileShotBindingImpl supplies the constructor arguments from its mapped
 * view array.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.tabs.TabLayout;
import com.selnolix.tool.R;

public abstract class ActivityFileShotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView callFileControl;

  @NonNull
  public final TabLayout fileTabLayout;

  @NonNull
  public final ViewPager fileViewPager;

  @NonNull
  public final ConstraintLayout loadingIconLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The views arrive already found and cast by the Impl. _localFieldCount tells ViewDataBinding
   * how many observable fields to track, and the Impl passes 0.
   */
  public ActivityFileShotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callFileControl, ConstraintLayout rootLayout, TabLayout fileTabLayout,
      ViewPager fileViewPager, ConstraintLayout loadingIconLayout, SpinKitView spinKit,
      Toolbar toolbar, LinearLayout toolbarFileShotActivity, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callFileControl = callFileControl;
    this.rootLayout = rootLayout;
    this.fileTabLayout = fileTabLayout;
    this.fileViewPager = fileViewPager;
    this.loadingIconLayout = loadingIconLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityFileShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFileShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout against root. With attachToRoot false, root only supplies layout
   * parameters, as with LayoutInflater.inflate.
   */
  @Deprecated
  @NonNull
  public static ActivityFileShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFileShotBinding>inflateInternal(inflater, R.layout.activity_file_shot, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned binding's root view is unattached and gets no layout
   * parameters from a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityFileShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFileShotBinding>inflateInternal(inflater, R.layout.activity_file_shot, null, false, component);
  }

  public static ActivityFileShotBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated. Through DataBinderMapperImpl, the view must carry the
   * activity_file_shot tag, and the cast holds because the mapper builds
   * ActivityFileShotBindingImpl for that layout.
   */
  @Deprecated
  public static ActivityFileShotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFileShotBinding)bind(component, view, R.layout.activity_file_shot);
  }
}
