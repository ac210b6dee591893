/*
 * Declares the typed handle for the search-contact screen's layout. It keeps final references to
 * eight views of R.layout.activity_search_contact and a bindable SearchContactViewModel, and
 * leaves setViewModel to a subclass that refreshes the views. Callers get an instance through the
 * static inflate or bind methods. Each of those ends in ViewDataBinding's inflateInternal or bind
 * with this layout id, so the returned object is whatever binding the framework maps to that
 * layout.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.home.viewModel.SearchContactViewModel;

public abstract class ActivitySearchContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView deletePhone;

  @NonNull
  public final ConstraintLayout haveNoSearchContact;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RecyclerView searchContactRecycleview;

  @NonNull
  public final EditText searchContactString;

  @NonNull
  public final TextView searchTip;

  @NonNull
  public final Toolbar searchToolbar;

  /**
   * Read through getViewModel. Subclasses assign it in setViewModel before asking for a rebind, so
   * it can be null until a model is set.
   */
  @Bindable
  public SearchContactViewModel mViewModel;

  /**
   * The views arrive already found in the inflated tree. _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  public ActivitySearchContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView back, ImageView deletePhone, ConstraintLayout haveNoSearchContact, ImageView imageView6,
      RecyclerView searchContactRecycleview, EditText searchContactString, TextView searchTip,
      Toolbar searchToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.deletePhone = deletePhone;
    this.haveNoSearchContact = haveNoSearchContact;
    this.imageView6 = imageView6;
    this.searchContactRecycleview = searchContactRecycleview;
    this.searchContactString = searchContactString;
    this.searchTip = searchTip;
    this.searchToolbar = searchToolbar;
  }

  /**
   * Implementations store the model and request a rebind so the views pick up its values; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable SearchContactViewModel viewModel);

  @Nullable
  public SearchContactViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchContactBinding>inflateInternal(inflater, R.layout.activity_search_contact, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchContactBinding>inflateInternal(inflater, R.layout.activity_search_contact, null, false, component);
  }

  /**
   * Intended for a view already inflated from activity_search_contact, since the lookup in the
   * deprecated overload is keyed by that layout id.
   */
  public static ActivitySearchContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySearchContactBinding)bind(component, view, R.layout.activity_search_contact);
  }
}
