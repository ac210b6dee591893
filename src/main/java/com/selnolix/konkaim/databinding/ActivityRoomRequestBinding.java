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
 * Typed view references for activity_room_request.xml.
 */
public abstract class ActivityRoomRequestBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView tvFromAccount;

  @NonNull
  public final android.widget.TextView tvInfo;

  @NonNull
  public final android.widget.TextView tvFunInfo;

  @NonNull
  public final android.widget.ImageView btnFunction;

  @NonNull
  public final android.widget.ImageView btnAccept;

  @NonNull
  public final android.widget.ImageView btnRefuse;

  protected ActivityRoomRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgAvatar, android.widget.TextView tvFromAccount, android.widget.TextView tvInfo, android.widget.TextView tvFunInfo, android.widget.ImageView btnFunction, android.widget.ImageView btnAccept, android.widget.ImageView btnRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.tvFromAccount = tvFromAccount;
    this.tvInfo = tvInfo;
    this.tvFunInfo = tvFunInfo;
    this.btnFunction = btnFunction;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
  }

  @NonNull
  public static ActivityRoomRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_room_request, root, attachToRoot);
  }

  @NonNull
  public static ActivityRoomRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_room_request, null, false);
  }

  public static ActivityRoomRequestBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
