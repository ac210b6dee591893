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
 * Typed view references for activity_register.xml.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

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
  public final android.widget.Button btnRegister;

  @NonNull
  public final android.widget.TextView tvRegisterExtraInfo;

  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, android.widget.EditText etMobile, android.widget.ImageView imgClear, android.widget.EditText etVerifyCode, android.widget.TextView tvGetVerifyCode, android.widget.EditText etPwd, android.widget.ImageView imgEye, android.widget.Button btnRegister, android.widget.TextView tvRegisterExtraInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.etMobile = etMobile;
    this.imgClear = imgClear;
    this.etVerifyCode = etVerifyCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.etPwd = etPwd;
    this.imgEye = imgEye;
    this.btnRegister = btnRegister;
    this.tvRegisterExtraInfo = tvRegisterExtraInfo;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_register, root, attachToRoot);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_register, null, false);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
