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
 * Typed view references for activity_reset_pwd.xml.
 */
public abstract class ActivityResetPwdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etMobile;

  @NonNull
  public final android.widget.ImageView imgClear;

  @NonNull
  public final android.widget.EditText etVerifyCode;

  @NonNull
  public final android.widget.TextView tvGetVerifyCode;

  @NonNull
  public final android.widget.EditText etPwd;

  @NonNull
  public final android.widget.ImageView imgEye;

  @NonNull
  public final android.widget.Button btnComplete;

  protected ActivityResetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etMobile, android.widget.ImageView imgClear, android.widget.EditText etVerifyCode, android.widget.TextView tvGetVerifyCode, android.widget.EditText etPwd, android.widget.ImageView imgEye, android.widget.Button btnComplete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etMobile = etMobile;
    this.imgClear = imgClear;
    this.etVerifyCode = etVerifyCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.etPwd = etPwd;
    this.imgEye = imgEye;
    this.btnComplete = btnComplete;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_reset_pwd, root, attachToRoot);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_reset_pwd, null, false);
  }

  public static ActivityResetPwdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
