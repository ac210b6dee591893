/*
 * Declares the binding for the app category screen. It exposes a TabLayout, a ViewPager and the
 * back button's container, and has no bindable variables. The static inflate overloads fall
 * through to ViewDataBinding.inflateInternal with R.layout.activity_app_species, and the bind
 * overloads fall through to ViewDataBinding.bind with the same id, using the default binding
 * component when none is given.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.multiscreen.app_manager.R;

public abstract class ActivityAppSpeciesBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout appSpeciesTabLayout;

  @NonNull
  public final ViewPager appSpeciesViewPager;

  @NonNull
  public final ConstraintLayout backLayout;

  /**
   * The order of these view parameters matches the slot casts in the subclass: tab layout, pager,
   * back container, then search container.
   */
  public ActivityAppSpeciesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout appSpeciesTabLayout, ViewPager appSpeciesViewPager, ConstraintLayout backLayout,
      ConstraintLayout searchLayout) {
    // The subclass passes 0 as the local field count, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appSpeciesTabLayout = appSpeciesTabLayout;
    this.appSpeciesViewPager = appSpeciesViewPager;
    this.backLayout = backLayout;
  }

  @NonNull
  public static ActivityAppSpeciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root may be null, in which case attachToRoot does
    // nothing.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppSpeciesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view is detached and sized by the caller's
    // container later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppSpeciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id decides which XML is inflated and which binding subclass comes back.
    return ViewDataBinding.<ActivityAppSpeciesBinding>inflateInternal(inflater, R.layout.activity_app_species, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppSpeciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every public inflate path ends either here or at the parentless form above.
    return ViewDataBinding.<ActivityAppSpeciesBinding>inflateInternal(inflater, R.layout.activity_app_species, root, attachToRoot, component);
  }

  public static ActivityAppSpeciesBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppSpeciesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_app_species, because the binding class
    // is chosen by that layout id.
    return (ActivityAppSpeciesBinding)bind(component, view, R.layout.activity_app_species);
  }
}
