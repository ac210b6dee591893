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
 * Typed view references for activity_p2p.xml.
 */
public abstract class ActivityP2pBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvState;

  @NonNull
  public final android.widget.Chronometer chronometer;

  @NonNull
  public final android.widget.Button btnAccept;

  @NonNull
  public final android.widget.Button btnRefuse;

  @NonNull
  public final android.widget.Button btnHangUp;

  protected ActivityP2pBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgAvatar, android.widget.TextView tvName, android.widget.TextView tvState, android.widget.Chronometer chronometer, android.widget.Button btnAccept, android.widget.Button btnRefuse, android.widget.Button btnHangUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvState = tvState;
    this.chronometer = chronometer;
    this.btnAccept = btnAccept;
    this.btnRefuse = btnRefuse;
    this.btnHangUp = btnHangUp;
  }

  @NonNull
  public static ActivityP2pBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_p2p, root, attachToRoot);
  }

  @NonNull
  public static ActivityP2pBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_p2p, null, false);
  }

  public static ActivityP2pBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
