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
 * Typed view references for address_dialog.xml.
 */
public abstract class AddressDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvCancel;

  protected AddressDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.TextView tvConfirm, android.widget.TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static AddressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.address_dialog, root, attachToRoot);
  }

  @NonNull
  public static AddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.address_dialog, null, false);
  }

  public static AddressDialogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
