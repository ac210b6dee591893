/*
 * Typed binding for the delete_tv_dialog layout: the static inflate and bind methods create it or
 * attach it to an existing view, and it exposes only the root ConstraintLayout as a field.
 * Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through ViewDataBinding.
 */
package com.selnolix.family_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

public abstract class DeleteTvDialogBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Receives the layout's id'd views but stores only rootLayout.
     */
    public DeleteTvDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout2, View line, View line1, TextView tvCancel, TextView tvContent, TextView tvContent2, TextView tvDelete, TextView tvTitle, ConstraintLayout rootLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout2;
    }

    /**
     * With attachToRoot true the inflated view is added to root; root may be null, in which case
     * nothing is attached.
     */
    @NonNull
    public static DeleteTvDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeleteTvDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DeleteTvDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_tv_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static DeleteTvDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DeleteTvDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return (DeleteTvDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_tv_dialog, null, false, component);
    }

    public static DeleteTvDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeleteTvDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from delete_tv_dialog for ViewDataBinding.bind to yield
        // a binding of this type.
        return (DeleteTvDialogBinding) ViewDataBinding.bind(component, view, R.layout.delete_tv_dialog);
    }
}
