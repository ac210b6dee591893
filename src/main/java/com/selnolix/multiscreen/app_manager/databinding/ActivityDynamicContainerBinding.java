/*
 * Declares the binding for the app manager container screen. It keeps the tab layout, a
 * NoScrollViewPager, and the back and search containers as final fields, and it has no bindable
 * variables. The static inflate and bind overloads pass R.layout.activity_dynamic_container and
 * the default binding component to ViewDataBinding. That call creates the concrete subclass, which
 * fills these fields from its slot array.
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

import com.google.android.material.tabs.TabLayout;
import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.shortvideo.view.NoScrollViewPager;

public abstract class ActivityDynamicContainerBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout appManagerTabLayout;

  @NonNull
  public final NoScrollViewPager appManagerViewPager;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Each parameter is stored in the field of the same role; their order matches the slot casts in
   * the subclass.
   */
  public ActivityDynamicContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout appManagerTabLayout, NoScrollViewPager appManagerViewPager,
      ConstraintLayout backLayout, ConstraintLayout searchLayout) {
    // A local field count of 0 from the subclass means this binding observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appManagerTabLayout = appManagerTabLayout;
    this.appManagerViewPager = appManagerViewPager;
    this.backLayout = backLayout;
    this.searchLayout = searchLayout;
  }

  @NonNull
  public static ActivityDynamicContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when root is null, attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDynamicContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDynamicContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id selects both the XML and the generated binding class that is returned.
    return ViewDataBinding.<ActivityDynamicContainerBinding>inflateInternal(inflater, R.layout.activity_dynamic_container, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDynamicContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All public inflate overloads end either here or at the form without a parent.
    return ViewDataBinding.<ActivityDynamicContainerBinding>inflateInternal(inflater, R.layout.activity_dynamic_container, root, attachToRoot, component);
  }

  public static ActivityDynamicContainerBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDynamicContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from activity_dynamic_container, since the
    // binding class is looked up by that id.
    return (ActivityDynamicContainerBinding)bind(component, view, R.layout.activity_dynamic_container);
  }
}
