/*
 * Declares the binding for setting_toolbar_layout. It exposes the toolbar and its title text view
 * as final fields and holds no bindable data. Every static inflate and bind overload ends in
 * ViewDataBinding with the setting_toolbar_layout resource id. The shorter overloads fill in
 * DataBindingUtil's default component, and the overloads taking an explicit component are marked
 * deprecated.
 */
package com.selnolix.mysetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.mysetting.R;

public abstract class SettingToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  public SettingToolbarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, TextView toolbarTitle) {
    // Stores the views that the subclass extracts from its mapped bindings array; the local field
    // count passes straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static SettingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated hierarchy is added to root, following LayoutInflater
    // rules.
    return ViewDataBinding.<SettingToolbarLayoutBinding>inflateInternal(inflater, R.layout.setting_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SettingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned root view is not attached to any ViewGroup.
    return ViewDataBinding.<SettingToolbarLayoutBinding>inflateInternal(inflater, R.layout.setting_toolbar_layout, null, false, component);
  }

  public static SettingToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a setting_toolbar_layout hierarchy.
    return (SettingToolbarLayoutBinding)bind(component, view, R.layout.setting_toolbar_layout);
  }
}
