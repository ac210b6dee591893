/*
 * Gives typed access to the two buttons, avatar image and two text views of the
 * item_friend_request layout. A holder comes either from bind on an existing view or from an
 * inflate overload, and both routes default to DataBindingUtil's default component when none is
 * given.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class ItemFriendRequestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvReply;

  /**
   * The first three arguments go straight to ViewDataBinding; the view arguments must follow the
   * parameter order because the two Buttons and the two TextViews share types.
   */
  public ItemFriendRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAgree, Button btnRefuse, ImageView imgAvatar, TextView tvContactName,
      TextView tvReply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.imgAvatar = imgAvatar;
    this.tvContactName = tvContactName;
    this.tvReply = tvReply;
  }

  public static ItemFriendRequestBinding bind(@NonNull View view) {
    // The default component from DataBindingUtil is supplied here, so callers need only the view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFriendRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands this layout's resource id to ViewDataBinding.bind and casts the result to this class.
    return (ItemFriendRequestBinding)bind(component, view, R.layout.item_friend_request);
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root comes back detached and without layout parameters
    // from a parent.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // All inflate overloads converge here, passing R.layout.item_friend_request to inflateInternal
    // and casting the result.
    return (ItemFriendRequestBinding)inflateInternal(inflater, R.layout.item_friend_request, parent, attachToParent, component);
  }
}
