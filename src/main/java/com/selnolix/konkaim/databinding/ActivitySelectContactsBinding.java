/*
 * Typed handle for the select-contacts layout, with no bindable variables. It holds final
 * references to the recycler list, back icon, title, toolbar and complete text view. Every inflate
 * and bind overload resolves to ViewDataBinding with R.layout.activity_select_contacts, and those
 * without a component argument use DataBindingUtil's default component.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;

public abstract class ActivitySelectContactsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contactsRcy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvComplete;

  /**
   * Receives views already found in the inflated tree and stores them unchanged; _localFieldCount
   * goes to the base class.
   */
  public ActivitySelectContactsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView contactsRcy, ImageView ivBack, TextView titleName,
      Toolbar toolbar, TextView tvComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactsRcy = contactsRcy;
    this.ivBack = ivBack;
    this.titleName = titleName;
    this.toolbar = toolbar;
    this.tvComplete = tvComplete;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters to the inflated layout.
   */
  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectContactsBinding>inflateInternal(inflater, R.layout.activity_select_contacts, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container.
   */
  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectContactsBinding>inflateInternal(inflater, R.layout.activity_select_contacts, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_select_contacts, since the lookup is keyed by that
   * layout id.
   */
  public static ActivitySelectContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectContactsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectContactsBinding)bind(component, view, R.layout.activity_select_contacts);
  }
}
