/*
 * Declares the binding for activity_add_contact_new: fourteen typed view references, one bindable
 * AddContactViewModel variable, and static factories that inflate that layout or attach to it.
 * Unlike the other bindings here, this layout has a variable. getViewModle reads the stored field,
 * while setViewModle is abstract and left to the concrete class, which handles storing the value
 * and refreshing the views. Every factory passes R.layout.activity_add_contact_new to a base class
 * helper, using the default component when none is given.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel;

public abstract class ActivityAddContactNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView addContact;

  @NonNull
  public final TextView addContactAddress;

  @NonNull
  public final Toolbar addContactToolbar;

  @NonNull
  public final ConstraintLayout contactCollection;

  /**
   * This is android.widget.Switch, so listeners and casts must use that class rather than an
   * AppCompat or Material switch.
   */
  @NonNull
  public final Switch contactCollectionSwitch;

  @NonNull
  public final TextView contactToolbarTitle;

  @NonNull
  public final ImageView deletePhoneNumber;

  @NonNull
  public final ConstraintLayout done;

  @NonNull
  public final ImageView icBackBtn;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  /**
   * view4 is typed only as View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View view4;

  @Bindable
  public AddContactViewModel mViewModle;

  /**
   * Views are assigned by position in field order. Several share a type (five TextViews, three
   * ConstraintLayouts, two ImageViews), so a swapped argument would compile but bind the wrong
   * view.
   */
  public ActivityAddContactNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addContact, TextView addContactAddress, Toolbar addContactToolbar,
      ConstraintLayout contactCollection, Switch contactCollectionSwitch,
      TextView contactToolbarTitle, ImageView deletePhoneNumber, ConstraintLayout done,
      ImageView icBackBtn, ConstraintLayout loading, EditText phoneNumber, TextView textView21,
      TextView textView23, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContact = addContact;
    this.addContactAddress = addContactAddress;
    this.addContactToolbar = addContactToolbar;
    this.contactCollection = contactCollection;
    this.contactCollectionSwitch = contactCollectionSwitch;
    this.contactToolbarTitle = contactToolbarTitle;
    this.deletePhoneNumber = deletePhoneNumber;
    this.done = done;
    this.icBackBtn = icBackBtn;
    this.loading = loading;
    this.phoneNumber = phoneNumber;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.view4 = view4;
  }

  public static ActivityAddContactNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddContactNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public AddContactViewModel getViewModle() {
    // Returns the last model stored, or null if none has been set.
    return mViewModle;
  }

  /**
   * This class stores nothing itself. The concrete binding decides how the model is kept and when
   * the views are refreshed from it.
   */
  public abstract void setViewModle(@Nullable AddContactViewModel viewModle);

  @Deprecated
  public static ActivityAddContactNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of activity_add_contact_new, because the result is cast to this
    // type.
    return (ActivityAddContactNewBinding)bind(component, view, R.layout.activity_add_contact_new);
  }

  @Deprecated
  @NonNull
  public static ActivityAddContactNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddContactNewBinding)inflateInternal(inflater, R.layout.activity_add_contact_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddContactNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddContactNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the tree detached, so the caller attaches binding.getRoot()
    // and then sets the view model.
    return (ActivityAddContactNewBinding)inflateInternal(inflater, R.layout.activity_add_contact_new, null, false, component);
  }
}
