/*
 * Declares the bindable surface for arrow_layout: two text views held as final references, plus
 * two @Bindable string properties, content and title. The setters are abstract, so a subclass
 * decides how a change reaches the views. The getters only return the stored fields, which stay
 * null until set. Every inflate and bind overload ends in ViewDataBinding with the arrow_layout
 * resource id. The shorter overloads supply DataBindingUtil's default component.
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

public abstract class ArrowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  @Bindable
  public String content;

  @Bindable
  public String title;

  /**
   * Only the two text views are stored as fields. _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  public ArrowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowView, TextView contentView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.titleView = titleView;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return content;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  @NonNull
  public static ArrowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArrowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true, the inflated hierarchy is added to
    // root.
    return ViewDataBinding.<ArrowLayoutBinding>inflateInternal(inflater, R.layout.arrow_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ArrowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ArrowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<ArrowLayoutBinding>inflateInternal(inflater, R.layout.arrow_layout, null, false, component);
  }

  public static ArrowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArrowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an arrow_layout hierarchy.
    return (ArrowLayoutBinding)bind(component, view, R.layout.arrow_layout);
  }
}
