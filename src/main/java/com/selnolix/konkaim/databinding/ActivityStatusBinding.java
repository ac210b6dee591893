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
 * Typed view references for activity_status.xml.
 */
public abstract class ActivityStatusBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvFree;

  @NonNull
  public final android.widget.ImageView imgFree;

  @NonNull
  public final android.widget.TextView tvBusy;

  @NonNull
  public final android.widget.ImageView imgBusy;

  protected ActivityStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvFree, android.widget.ImageView imgFree, android.widget.TextView tvBusy, android.widget.ImageView imgBusy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvFree = tvFree;
    this.imgFree = imgFree;
    this.tvBusy = tvBusy;
    this.imgBusy = imgBusy;
  }

  @NonNull
  public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_status, root, attachToRoot);
  }

  @NonNull
  public static ActivityStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_status, null, false);
  }

  public static ActivityStatusBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
