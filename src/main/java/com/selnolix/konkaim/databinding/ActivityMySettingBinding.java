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
 * Typed view references for activity_my_setting.xml.
 */
public abstract class ActivityMySettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar mySettingToolbar;

  @NonNull
  public final android.widget.ImageView icMySettingBackBtn;

  @NonNull
  public final android.widget.ImageView profileImage;

  @NonNull
  public final android.widget.ImageView imgMenuEditContainer;

  @NonNull
  public final android.widget.ImageView loadingImage;

  @NonNull
  public final android.widget.TextView menuNickName;

  @NonNull
  public final android.widget.TextView menuMobile;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvVideoQuality;

  @NonNull
  public final android.widget.TextView tvAbout;

  @NonNull
  public final android.widget.TextView itemLogout;

  protected ActivityMySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar mySettingToolbar, android.widget.ImageView icMySettingBackBtn, android.widget.ImageView profileImage, android.widget.ImageView imgMenuEditContainer, android.widget.ImageView loadingImage, android.widget.TextView menuNickName, android.widget.TextView menuMobile, android.widget.TextView tvStatus, android.widget.TextView tvVideoQuality, android.widget.TextView tvAbout, android.widget.TextView itemLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mySettingToolbar = mySettingToolbar;
    this.icMySettingBackBtn = icMySettingBackBtn;
    this.profileImage = profileImage;
    this.imgMenuEditContainer = imgMenuEditContainer;
    this.loadingImage = loadingImage;
    this.menuNickName = menuNickName;
    this.menuMobile = menuMobile;
    this.tvStatus = tvStatus;
    this.tvVideoQuality = tvVideoQuality;
    this.tvAbout = tvAbout;
    this.itemLogout = itemLogout;
  }

  @NonNull
  public static ActivityMySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_my_setting, root, attachToRoot);
  }

  @NonNull
  public static ActivityMySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_my_setting, null, false);
  }

  public static ActivityMySettingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
