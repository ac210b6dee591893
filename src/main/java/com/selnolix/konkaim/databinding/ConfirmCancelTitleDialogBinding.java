/*
 * Exposes the views of the titled confirm/cancel dialog layout, two plain View separators and four
 * TextViews, as non-null final fields, and provides static entry points to inflate
 * R.layout.confirm_cancel_title_dialog or bind a view already inflated from it. Entry points
 * without a component argument take DataBindingUtil's default component and forward to the
 * deprecated overloads that accept one. Those overloads do the work through ViewDataBinding's bind
 * or inflateInternal and cast the result to this type.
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

public abstract class ConfirmCancelTitleDialogBinding extends ViewDataBinding {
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

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each view once; _localFieldCount tells ViewDataBinding how many observed local fields
   * to track.
   */
  public ConfirmCancelTitleDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line, View line1, TextView tvCancel, TextView tvConfirm,
      TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds an already inflated dialog view with the default component.
   */
  public static ConfirmCancelTitleDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfirmCancelTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach flag through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmCancelTitleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is of this type.
    return (ConfirmCancelTitleDialogBinding)bind(component, view, R.layout.confirm_cancel_title_dialog);
  }

  @Deprecated
  @NonNull
  public static ConfirmCancelTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ConfirmCancelTitleDialogBinding)inflateInternal(inflater, R.layout.confirm_cancel_title_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ConfirmCancelTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the parentless overload below, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfirmCancelTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return (ConfirmCancelTitleDialogBinding)inflateInternal(inflater, R.layout.confirm_cancel_title_dialog, null, false, component);
  }
}
