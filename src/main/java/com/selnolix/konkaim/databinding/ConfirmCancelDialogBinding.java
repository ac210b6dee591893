/*
 * Exposes the views of the confirm/cancel dialog layout, two plain View separators and three
 * TextViews, as non-null final fields, plus static entry points to inflate
 * R.layout.confirm_cancel_dialog or bind a view already inflated from it. Overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * call ViewDataBinding's bind or inflateInternal and cast the result to this type.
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

public abstract class ConfirmCancelDialogBinding extends ViewDataBinding {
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
   * The separators are typed as plain View, so only View methods are available on line and line1.
   */
  public ConfirmCancelDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, View line1, TextView tvCancel, TextView tvConfirm, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  /**
   * Binds an already inflated dialog view with the default component.
   */
  public static ConfirmCancelDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfirmCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmCancelDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this type.
    return (ConfirmCancelDialogBinding)bind(component, view, R.layout.confirm_cancel_dialog);
  }

  @Deprecated
  @NonNull
  public static ConfirmCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ConfirmCancelDialogBinding)inflateInternal(inflater, R.layout.confirm_cancel_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ConfirmCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root is returned unattached and takes no layout params from a
    // parent.
    return (ConfirmCancelDialogBinding)inflateInternal(inflater, R.layout.confirm_cancel_dialog, null, false, component);
  }
}
