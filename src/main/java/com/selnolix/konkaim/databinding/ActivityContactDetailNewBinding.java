/*
 * Exposes the views of the activity_contact_detail_new layout as final fields, a toolbar with
 * title and back image, done, fragment and loading ConstraintLayouts, and a done text view, plus a
 * bindable ContactsDetailViewModel slot. Static bind and inflate methods forward to deprecated
 * overloads that take a component, and these call ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_contact_detail_new and cast the result. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). getViewModle reads the view model field, while
 * setViewModle is abstract, so a subclass decides how a new view model is stored and reflected in
 * the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel;

public abstract class ActivityContactDetailNewBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar contactDetailToolbar;

  @NonNull
  public final TextView contactToolbarTitle;

  @NonNull
  public final ConstraintLayout done;

  @NonNull
  public final TextView doneString;

  @NonNull
  public final ConstraintLayout fragmentContact;

  @NonNull
  public final ImageView icHomeBackBtn;

  @NonNull
  public final ConstraintLayout loading;

  @Bindable
  public ContactsDetailViewModel mViewModle;

  /**
   * Only the seven views are set here; mViewModle is not a constructor argument and keeps its null
   * default.
   */
  public ActivityContactDetailNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar contactDetailToolbar, TextView contactToolbarTitle,
      ConstraintLayout done, TextView doneString, ConstraintLayout fragmentContact,
      ImageView icHomeBackBtn, ConstraintLayout loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactDetailToolbar = contactDetailToolbar;
    this.contactToolbarTitle = contactToolbarTitle;
    this.done = done;
    this.doneString = doneString;
    this.fragmentContact = fragmentContact;
    this.icHomeBackBtn = icHomeBackBtn;
    this.loading = loading;
  }

  public static ActivityContactDetailNewBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactDetailNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated tree; the cast depends on the layout id mapping to this binding
    // class.
    return (ActivityContactDetailNewBinding)bind(component, view, R.layout.activity_contact_detail_new);
  }

  @Deprecated
  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated tree is not added to root.
    return (ActivityContactDetailNewBinding)inflateInternal(inflater, R.layout.activity_contact_detail_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the caller must attach the returned root view.
    return (ActivityContactDetailNewBinding)inflateInternal(inflater, R.layout.activity_contact_detail_new, null, false, component);
  }

  @Nullable
  public ContactsDetailViewModel getViewModle() {
    // Returns the field as it stands, which is null before any setViewModle call.
    return mViewModle;
  }

  /**
   * Each subclass must store the model and decide how the change reaches the views; callers should
   * set it before relying on getViewModle.
   */
  public abstract void setViewModle(@Nullable ContactsDetailViewModel viewModle);
}
