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
 * Typed view references for activity_contact_detail.xml.
 */
public abstract class ActivityContactDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnDelete;

  @NonNull
  public final androidx.appcompat.widget.Toolbar contactDetailToolbar;

  @NonNull
  public final android.widget.ImageView imgContact;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView labelMobile;

  @NonNull
  public final android.widget.TextView labelRemark;

  @NonNull
  public final android.view.View line;

  @NonNull
  public final android.widget.RelativeLayout r1;

  @NonNull
  public final android.widget.RelativeLayout r2;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final android.widget.TextView titleNameContact;

  @NonNull
  public final android.widget.TextView tvMobile;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvRemark1;

  @NonNull
  public final android.widget.TextView tvRemark2;

  protected ActivityContactDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnDelete, androidx.appcompat.widget.Toolbar contactDetailToolbar, android.widget.ImageView imgContact, android.widget.ImageView ivBack, android.widget.TextView labelMobile, android.widget.TextView labelRemark, android.view.View line, android.widget.RelativeLayout r1, android.widget.RelativeLayout r2, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, android.widget.TextView titleNameContact, android.widget.TextView tvMobile, android.widget.TextView tvNickName, android.widget.TextView tvRemark1, android.widget.TextView tvRemark2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.contactDetailToolbar = contactDetailToolbar;
    this.imgContact = imgContact;
    this.ivBack = ivBack;
    this.labelMobile = labelMobile;
    this.labelRemark = labelRemark;
    this.line = line;
    this.r1 = r1;
    this.r2 = r2;
    this.refresh = refresh;
    this.titleNameContact = titleNameContact;
    this.tvMobile = tvMobile;
    this.tvNickName = tvNickName;
    this.tvRemark1 = tvRemark1;
    this.tvRemark2 = tvRemark2;
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_contact_detail, root, attachToRoot);
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_contact_detail, null, false);
  }

  public static ActivityContactDetailBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
