/*
 * Holds the references for the tool item layout: an icon, a name and a badge image. It also keeps
 * the ItemBean they display. Creation goes through the static bind and inflate methods, which hand
 * the tool_box_tool_item resource id to the ViewDataBinding base. The bean is set through the
 * abstract setBean, which the concrete subclass overrides to record the change and request a
 * rebind.
 */
package com.selnolix.tool.databinding;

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

import com.selnolix.tool.R;

import unnamed.ItemBean;

/**
 * A databinding class for 'tool_box_tool_item'
 */
public abstract class ToolBoxToolItemBinding extends ViewDataBinding {
  //@formatter:off
  @Bindable
  public ItemBean mBean;

  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView name;
  @NonNull
  public final ImageView newBadge;
  //@formatter:on

  public ToolBoxToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView name, ImageView newBadge) {
    // The base class receives the root and the number of observable fields to watch, zero from the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    // newBadge is the extra view compared with the screenshot item, shown or hidden from the
    // bean's showNew value.
    this.newBadge = newBadge;
  }

  public abstract void setBean(@Nullable ItemBean bean);

  @Nullable
  public ItemBean getBean() {
    return mBean;
  }

  public static ToolBoxToolItemBinding bind(@NonNull View view) {
    // Uses the component registered on DataBindingUtil, which may be null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolBoxToolItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing this layout id lets the base class return the binding class for this layout, so the
    // cast holds.
    return (ToolBoxToolItemBinding)bind(component, view, R.layout.tool_box_tool_item);
  }

  @NonNull
  public static ToolBoxToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolBoxToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolBoxToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root is not attached and has no parent layout params.
    return (ToolBoxToolItemBinding)inflateInternal(inflater, R.layout.tool_box_tool_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ToolBoxToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent true adds the root to parent during inflation; false only borrows parent's
    // layout params.
    return (ToolBoxToolItemBinding)inflateInternal(inflater, R.layout.tool_box_tool_item, parent, attachToParent, component);
  }
}
