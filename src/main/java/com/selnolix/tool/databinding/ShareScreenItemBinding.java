/*
 * Declares the bound view holder for one share-screen list item. It exposes the item's check box
 * and name text view, plus a nullable bindable flag that setIsCast in a subclass turns into view
 * state. The static inflate and bind helpers all target the same item layout. The overloads
 * without a component use DataBindingUtil's default one.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;

public abstract class ShareScreenItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox castCheck;

  @NonNull
  public final TextView castName;

  /**
   * Nullable Boolean; the implementing class treats null the same as false.
   */
  @Bindable
  public Boolean mIsCast;

  public ShareScreenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox castCheck, TextView castName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castCheck = castCheck;
    this.castName = castName;
  }

  @Deprecated
  @NonNull
  public static ShareScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the item takes the parent's layout parameters without being added
    // to it.
    return ViewDataBinding.<ShareScreenItemBinding>inflateInternal(inflater, R.layout.share_screen_item, root, attachToRoot, component);
  }

  @NonNull
  public static ShareScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareScreenItemBinding>inflateInternal(inflater, R.layout.share_screen_item, null, false, component);
  }

  @NonNull
  public static ShareScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareScreenItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an existing item view and casts it to this type.
    return (ShareScreenItemBinding)bind(component, view, R.layout.share_screen_item);
  }

  public static ShareScreenItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public Boolean getIsCast() {
    return mIsCast;
  }

  public abstract void setIsCast(@Nullable Boolean IsCast);
}
