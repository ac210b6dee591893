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
 * Typed view references for activity_login.xml.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;

  @NonNull
  public final android.widget.EditText etMobile;

  @NonNull
  public final android.widget.ImageView imgClear;

  @NonNull
  public final android.widget.EditText etPwd;

  @NonNull
  public final android.widget.ImageView imgEye;

  @NonNull
  public final android.widget.Button loginBtn;

  @NonNull
  public final android.widget.TextView forgetPwd;

  @NonNull
  public final android.widget.TextView registerAccount;

  @NonNull
  public final android.widget.CheckBox tvLoginExtractInfo;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, android.widget.EditText etMobile, android.widget.ImageView imgClear, android.widget.EditText etPwd, android.widget.ImageView imgEye, android.widget.Button loginBtn, android.widget.TextView forgetPwd, android.widget.TextView registerAccount, android.widget.CheckBox tvLoginExtractInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.etMobile = etMobile;
    this.imgClear = imgClear;
    this.etPwd = etPwd;
    this.imgEye = imgEye;
    this.loginBtn = loginBtn;
    this.forgetPwd = forgetPwd;
    this.registerAccount = registerAccount;
    this.tvLoginExtractInfo = tvLoginExtractInfo;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login, null, false);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
