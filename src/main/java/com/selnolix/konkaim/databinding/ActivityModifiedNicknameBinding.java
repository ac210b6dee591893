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
 * Typed view references for activity_modified_nickname.xml.
 */
public abstract class ActivityModifiedNicknameBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView back;

  @NonNull
  public final android.widget.TextView tvComplete;

  @NonNull
  public final android.widget.EditText etNickName;

  protected ActivityModifiedNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar, android.widget.ImageView back, android.widget.TextView tvComplete, android.widget.EditText etNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.back = back;
    this.tvComplete = tvComplete;
    this.etNickName = etNickName;
  }

  @NonNull
  public static ActivityModifiedNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_modified_nickname, root, attachToRoot);
  }

  @NonNull
  public static ActivityModifiedNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_modified_nickname, null, false);
  }

  public static ActivityModifiedNicknameBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
