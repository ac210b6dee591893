package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/**
 * Typed view references for activity_friend_request_detail.xml.
 */
public abstract class ActivityFriendRequestDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnAgree;

  @NonNull
  public final android.widget.Button btnRefuse;

  @NonNull
  public final android.widget.TextView tvResult;

  @NonNull
  public final android.widget.TextView tvAccountName;

  @NonNull
  public final android.widget.ImageView imgContact;

  @NonNull
  public final android.widget.TextView tvMobile;

  protected ActivityFriendRequestDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnAgree, android.widget.Button btnRefuse, android.widget.TextView tvResult, android.widget.TextView tvAccountName, android.widget.ImageView imgContact, android.widget.TextView tvMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.tvResult = tvResult;
    this.tvAccountName = tvAccountName;
    this.imgContact = imgContact;
    this.tvMobile = tvMobile;
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_friend_request_detail, root, attachToRoot);
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_friend_request_detail, null, false);
  }

  public static ActivityFriendRequestDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
