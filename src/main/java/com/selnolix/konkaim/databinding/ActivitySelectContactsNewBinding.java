/*
 * Gives typed access to the views of the activity_select_contacts_new layout and holds the
 * TeamChatSelectViewModel bound to it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout. Every bind overload ends in the base class
 * bind for the same layout, so the object returned is whichever subtype the data binding runtime
 * maps to it. The constructor only stores the view references it is handed, and subclasses
 * implement setViewModel. Callers inflate or bind first and then set the view model, since
 * getViewModel returns null until then.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.home.view.WaveSideBarView;
import com.selnolix.konkaim.ui.p2m.viewModel.TeamChatSelectViewModel;

public abstract class ActivitySelectContactsNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView addContact;

  @NonNull
  public final TextView contactToolbarTitle;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout done;

  @NonNull
  public final TextView doneString;

  @NonNull
  public final ConstraintLayout haveNoContact;

  @NonNull
  public final ConstraintLayout haveNoSearchContact;

  @NonNull
  public final ImageView icBackBtn;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout recycleViewFather;

  @NonNull
  public final ConstraintLayout search;

  @NonNull
  public final EditText searchString;

  @NonNull
  public final TextView searchTip;

  @NonNull
  public final RecyclerView selectRecycleView;

  @NonNull
  public final WaveSideBarView slideRecycle;

  @NonNull
  public final TextView startTeamChat;

  @NonNull
  public final Toolbar teamChatSelectToolbar;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView23;

  @Bindable
  public TeamChatSelectViewModel mViewModel;

  /**
   * Each view argument must be the non-null view from the layout, in this exact order. Most
   * neighbours share a type (seven TextViews, for example), so a swap would still compile yet wire
   * the wrong view. _localFieldCount sizes the base class's table of observed fields for this
   * binding.
   */
  public ActivitySelectContactsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addContact, TextView contactToolbarTitle, ImageView delete, ConstraintLayout done,
      TextView doneString, ConstraintLayout haveNoContact, ConstraintLayout haveNoSearchContact,
      ImageView icBackBtn, ImageView imageView26, ImageView imageView6, RelativeLayout recycleViewFather,
      ConstraintLayout search, EditText searchString, TextView searchTip, RecyclerView selectRecycleView,
      WaveSideBarView slideRecycle, TextView startTeamChat, Toolbar teamChatSelectToolbar,
      TextView textView13, TextView textView23) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addContact = addContact;
    this.contactToolbarTitle = contactToolbarTitle;
    this.delete = delete;
    this.done = done;
    this.doneString = doneString;
    this.haveNoContact = haveNoContact;
    this.haveNoSearchContact = haveNoSearchContact;
    this.icBackBtn = icBackBtn;
    this.imageView26 = imageView26;
    this.imageView6 = imageView6;
    this.recycleViewFather = recycleViewFather;
    this.search = search;
    this.searchString = searchString;
    this.searchTip = searchTip;
    this.selectRecycleView = selectRecycleView;
    this.slideRecycle = slideRecycle;
    this.startTeamChat = startTeamChat;
    this.teamChatSelectToolbar = teamChatSelectToolbar;
    this.textView13 = textView13;
    this.textView23 = textView23;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable TeamChatSelectViewModel viewModel);

  @Nullable
  public TeamChatSelectViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fills in DataBindingUtil's default component when the caller gives none.
   */
  @NonNull
  public static ActivitySelectContactsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivitySelectContactsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectContactsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectContactsNewBinding>inflateInternal(inflater, R.layout.activity_select_contacts_new, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectContactsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectContactsNewBinding>inflateInternal(inflater, R.layout.activity_select_contacts_new, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from activity_select_contacts_new instead of inflating a new
   * one.
   */
  public static ActivitySelectContactsNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectContactsNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind selects the binding class for this layout id, and the cast then narrows the
    // result to this type.
    return (ActivitySelectContactsNewBinding)bind(component, view, R.layout.activity_select_contacts_new);
  }
}
