/*
 * Holds typed references to the two divider views and three text views of the go_login_dialog
 * layout. Static inflate and bind methods create the binding through ViewDataBinding. It declares
 * no bindable variable, so it only exposes the views.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public abstract class GoLoginDialogBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Stores the views exactly as passed, and binds no values to them.
   */
  public GoLoginDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, View line1, TextView tvCancel, TextView tvConfirm, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @NonNull
  public static GoLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the root view to a
    // container itself.
    return ViewDataBinding.<GoLoginDialogBinding>inflateInternal(inflater, R.layout.go_login_dialog, null, false, component);
  }

  @NonNull
  public static GoLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is true, the new layout is added to root.
    return ViewDataBinding.<GoLoginDialogBinding>inflateInternal(inflater, R.layout.go_login_dialog, root, attachToRoot, component);
  }

  public static GoLoginDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoLoginDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding for the view, and the result is cast to this type.
    return (GoLoginDialogBinding)bind(component, view, R.layout.go_login_dialog);
  }
}
