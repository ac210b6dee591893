/*
 * Provides typed entry points that inflate the file_control layout, or attach to a view already
 * inflated from it, and return the result as a FileControlBinding. Each static overload without a
 * component argument forwards to its counterpart with DataBindingUtil's default component. Only
 * those counterparts call into ViewDataBinding and cast the result. FileControlBindingImpl in the
 * same package extends this type and tracks pending-binding state.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;
import com.selnolix.toolbox.view.GestureControlView;

public abstract class FileControlBinding extends ViewDataBinding {

    /**
     * ViewDataBinding receives only the component, the root and the local field count. The view
     * arguments arrive in the order FileControlBindingImpl casts them from its mapped array.
     */
    public FileControlBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout fileControlBack, ImageView fileControlCancel, GestureControlView gestureControlView, ImageView imageView13, TextView textView25, View view6) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FileControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FileControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload with no parent, so root-level layout params in
        // the XML have no parent to apply to.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FileControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException unless the binding built for R.layout.file_control is
        // a FileControlBinding.
        return (FileControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.file_control, root, attachToRoot, component);
    }

    public static FileControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FileControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FileControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.file_control, null, false, component);
    }

    @Deprecated
    public static FileControlBinding bind(@NonNull View view, @Nullable Object component) {
        return (FileControlBinding) ViewDataBinding.bind(component, view, R.layout.file_control);
    }
}
