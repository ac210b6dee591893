/*
 * Declares typed references to the views of the contact detail layout, together with the bound
 * ContactsDetailViewModel and the static entry points that create such a binding. inflate builds
 * the layout from R.layout.fragment_contact_detail, and bind attaches to a view that is already
 * inflated; both paths end in ViewDataBinding, which supplies the instance. The subclass shown,
 * FragmentContactDetailBindingImpl, implements setViewModel to store the model and schedule the
 * views to be refreshed. getViewModel only returns what was stored.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel;

public abstract class FragmentContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout aliasName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout blacklist;

  @NonNull
  public final Switch blacklistSwitch;

  @NonNull
  public final TextView contactAlias;

  @NonNull
  public final TextView contactAliasItem;

  @NonNull
  public final ConstraintLayout contactCollection;

  @NonNull
  public final Switch contactCollectionSwitch;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView deleteContact;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ConstraintLayout phoneNumber;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @Bindable
  public ContactsDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The view arguments are
   * stored as given, in declaration order.
   */
  public FragmentContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout aliasName, ImageView avatar, ConstraintLayout blacklist,
      Switch blacklistSwitch, TextView contactAlias, TextView contactAliasItem,
      ConstraintLayout contactCollection, Switch contactCollectionSwitch, TextView contactName,
      TextView deleteContact, ImageView imageView9, ConstraintLayout phoneNumber,
      TextView textView15, TextView textView17, TextView textView20, TextView textView21,
      TextView textView22, View view3, View view4, View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasName = aliasName;
    this.avatar = avatar;
    this.blacklist = blacklist;
    this.blacklistSwitch = blacklistSwitch;
    this.contactAlias = contactAlias;
    this.contactAliasItem = contactAliasItem;
    this.contactCollection = contactCollection;
    this.contactCollectionSwitch = contactCollectionSwitch;
    this.contactName = contactName;
    this.deleteContact = deleteContact;
    this.imageView9 = imageView9;
    this.phoneNumber = phoneNumber;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Abstract so the implementation can mark the binding dirty and request a rebind, besides
   * storing the model.
   */
  public abstract void setViewModel(@Nullable ContactsDetailViewModel viewModel);

  @Nullable
  public ContactsDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null if none was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, null, false, component);
  }

  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentContactDetailBinding>inflateInternal(inflater, R.layout.fragment_contact_detail, root, attachToRoot, component);
  }

  public static FragmentContactDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for the view, and the cast narrows the general
    // ViewDataBinding result to this type.
    return (FragmentContactDetailBinding)bind(component, view, R.layout.fragment_contact_detail);
  }
}
