/*
 * Exposes the views of the activity_contact_alias layout as final fields: a toolbar with back
 * image, title and complete text, an alias EditText in a RelativeLayout, and a recommendation
 * container with a label and a RecyclerView. Static bind and inflate methods route through
 * deprecated overloads that take a component. Those overloads call ViewDataBinding's bind or
 * inflateInternal with R.layout.activity_contact_alias and cast the result to this type. Overloads
 * without a component use DataBindingUtil.getDefaultComponent().
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;

public abstract class ActivityContactAliasBinding extends ViewDataBinding {

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText etAliasName;

  @NonNull
  public final RelativeLayout r1;

  @NonNull
  public final RelativeLayout recommendContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvLabel;

  /**
   * The parent constructor gets the component, root and local field count; the nine views are then
   * stored once in the final fields.
   */
  public ActivityContactAliasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, EditText etAliasName, RelativeLayout r1, RelativeLayout recommendContainer,
      RecyclerView recyclerView, TextView titleName, Toolbar toolbar, TextView tvComplete,
      TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.etAliasName = etAliasName;
    this.r1 = r1;
    this.recommendContainer = recommendContainer;
    this.recyclerView = recyclerView;
    this.titleName = titleName;
    this.toolbar = toolbar;
    this.tvComplete = tvComplete;
    this.tvLabel = tvLabel;
  }

  public static ActivityContactAliasBinding bind(@NonNull View view) {
    // Forwards with the default component to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContactAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged to the overload that takes a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactAliasBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an existing view tree; nothing is inflated, and the cast assumes the layout id
    // resolves to this binding type.
    return (ActivityContactAliasBinding)bind(component, view, R.layout.activity_contact_alias);
  }

  @Deprecated
  @NonNull
  public static ActivityContactAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root at once; false only inflates it against
    // root.
    return (ActivityContactAliasBinding)inflateInternal(inflater, R.layout.activity_contact_alias, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactAliasBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated view detached for the caller to place.
    return (ActivityContactAliasBinding)inflateInternal(inflater, R.layout.activity_contact_alias, null, false, component);
  }
}
