/*
 * Declares the typed handle for the delete_history_dialog layout: static inflate and bind entry
 * points that create or attach a binding for that layout id, plus a public reference to its root
 * ConstraintLayout. The non-deprecated overloads fill in DataBindingUtil's default component and
 * hand off to the deprecated ones, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
 */
package com.selnolix.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.search.R;

public abstract class DeleteHistoryDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Receives views already resolved by a subclass from the layout's mapped bindings array;
   * rootLayout comes in as the last argument.
   */
  public DeleteHistoryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout2, View line, View line1, TextView tvCancel,
      TextView tvContent, TextView tvContent2, TextView tvDelete, TextView tvTitle,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static DeleteHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeleteHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeleteHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeleteHistoryDialogBinding>inflateInternal(inflater, R.layout.delete_history_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DeleteHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeleteHistoryDialogBinding>inflateInternal(inflater, R.layout.delete_history_dialog, null, false, component);
  }

  public static DeleteHistoryDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteHistoryDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fixed layout id so the view is bound as delete_history_dialog, then casts the
    // result to this type.
    return (DeleteHistoryDialogBinding)bind(component, view, R.layout.delete_history_dialog);
  }
}
