/*
 * Declares the binding for switch_layout: an icon image view and a title text view, plus two
 * @Bindable properties, title and a nullable Boolean checked. The setters are abstract so a
 * subclass can mark changes and reschedule binding. The getters return the stored field, which
 * stays null until set. The static inflate and bind overloads route to ViewDataBinding with the
 * switch_layout resource id, using DataBindingUtil's default component unless one is passed.
 */
package com.selnolix.mysetting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.mysetting.R;

public abstract class SwitchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final TextView titleView;

  @Bindable
  public String title;

  /**
   * Boxed, so it can be null; the subclass treats null as false when it picks the icon.
   */
  @Bindable
  public Boolean checked;

  public SwitchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView switchIcon, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchIcon = switchIcon;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    // Returns the raw value, so an unset property gives null rather than false.
    return checked;
  }

  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated hierarchy is added to root.
    return ViewDataBinding.<SwitchLayoutBinding>inflateInternal(inflater, R.layout.switch_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view comes back detached.
    return ViewDataBinding.<SwitchLayoutBinding>inflateInternal(inflater, R.layout.switch_layout, null, false, component);
  }

  public static SwitchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a switch_layout hierarchy.
    return (SwitchLayoutBinding)bind(component, view, R.layout.switch_layout);
  }
}
