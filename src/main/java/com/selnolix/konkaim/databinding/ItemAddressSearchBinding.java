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
 * Typed view references for item_address_search.xml.
 */
public abstract class ItemAddressSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View topView;

  @NonNull
  public final android.widget.TextView avatar;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final android.widget.TextView phoneNumber;

  @NonNull
  public final android.widget.TextView addreeBtn;

  @NonNull
  public final android.view.View bottomView;

  protected ItemAddressSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View topView, android.widget.TextView avatar, android.widget.TextView name, android.widget.TextView phoneNumber, android.widget.TextView addreeBtn, android.view.View bottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topView = topView;
    this.avatar = avatar;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.addreeBtn = addreeBtn;
    this.bottomView = bottomView;
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_address_search, root, attachToRoot);
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.item_address_search, null, false);
  }

  public static ItemAddressSearchBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
