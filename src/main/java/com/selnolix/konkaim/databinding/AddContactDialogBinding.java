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
 * Typed view references for add_contact_dialog.xml.
 */
public abstract class AddContactDialogBinding extends ViewDataBinding {
  protected AddContactDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AddContactDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.add_contact_dialog, root, attachToRoot);
  }

  @NonNull
  public static AddContactDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.add_contact_dialog, null, false);
  }

  public static AddContactDialogBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
