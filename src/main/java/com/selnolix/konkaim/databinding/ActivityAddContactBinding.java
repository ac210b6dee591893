/*
 * Holds typed references to twenty-one views of activity_add_contact, with static factories that
 * inflate that layout or attach to a view already inflated from it. The views span a Toolbar, an
 * EditText, two Buttons, a RecyclerView, two ConstraintLayout containers, a RelativeLayout, four
 * ImageViews and eight TextViews, all under a SwipeRefreshLayout. Every factory resolves to a base
 * class helper with the same layout id. Overloads without a component use the default component
 * from DataBindingUtil.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.konkaim.R;

public abstract class ActivityAddContactBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null and is assigned once by the subclass constructor. The
   * declared type fixes which cast the subclass applies to the matching slot of the mapped views.
   */
  @NonNull
  public final Button btnSendRequest;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final ConstraintLayout failInfo;

  @NonNull
  public final RecyclerView friendRequestRcy;

  @NonNull
  public final TextView hasSend;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView labelFriendRequest;

  @NonNull
  public final TextView labelResult;

  /**
   * The subclass takes this from slot 0, the layout root, so refresh is the outermost view, not a
   * child.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final ConstraintLayout successResult;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView titleNameContact;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so code using it must
   * import that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  /**
   * The arguments follow the alphabetical field order, not the layout order. Several arguments
   * share a type (eight TextViews, four ImageViews), so swapping two of them would still compile
   * but would store the wrong view in each field.
   */
  public ActivityAddContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSendRequest, EditText etMobile, ConstraintLayout failInfo,
      RecyclerView friendRequestRcy, TextView hasSend, ImageView imageView3, ImageView imgAvatar,
      ImageView ivBack, TextView labelFriendRequest, TextView labelResult,
      SwipeRefreshLayout refresh, RelativeLayout searchContainer, ImageView searchImg,
      Button shareBtn, ConstraintLayout successResult, TextView textView6, TextView textView7,
      TextView titleNameContact, Toolbar toolbar, TextView tvMobile, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSendRequest = btnSendRequest;
    this.etMobile = etMobile;
    this.failInfo = failInfo;
    this.friendRequestRcy = friendRequestRcy;
    this.hasSend = hasSend;
    this.imageView3 = imageView3;
    this.imgAvatar = imgAvatar;
    this.ivBack = ivBack;
    this.labelFriendRequest = labelFriendRequest;
    this.labelResult = labelResult;
    this.refresh = refresh;
    this.searchContainer = searchContainer;
    this.searchImg = searchImg;
    this.shareBtn = shareBtn;
    this.successResult = successResult;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.titleNameContact = titleNameContact;
    this.toolbar = toolbar;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  /**
   * For a layout inflated elsewhere. The view should be the root of activity_add_contact, because
   * the result is cast to this type.
   */
  public static ActivityAddContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. A null root leaves the root view's layout
    // params unresolved.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddContactBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddContactBinding)bind(component, view, R.layout.activity_add_contact);
  }

  @Deprecated
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the parentless variant below, always with
    // R.layout.activity_add_contact.
    return (ActivityAddContactBinding)inflateInternal(inflater, R.layout.activity_add_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached tree. The caller must attach binding.getRoot()
    // itself, for example through setContentView.
    return (ActivityAddContactBinding)inflateInternal(inflater, R.layout.activity_add_contact, null, false, component);
  }
}
