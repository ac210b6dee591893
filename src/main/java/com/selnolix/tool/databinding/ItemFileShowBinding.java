/*
 * Wraps one item_file_show row as a typed binding with direct fields for its name, its
 * date-and-size text and its image. Static overloads without a component forward DataBindingUtil's
 * default component to the overloads that call ViewDataBinding and cast to this type.
 * ItemFileShowBindingImpl extends this type and passes the row's views in from its mapped slots.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;

public abstract class ItemFileShowBinding extends ViewDataBinding {

    @NonNull
    public final TextView dataAndSize;
    @NonNull
    public final ImageView fileImage;
    @NonNull
    public final TextView name;

    public ItemFileShowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dataAndSize, ImageView fileImage, TextView name, ImageView shotFile) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataAndSize = dataAndSize;
        this.fileImage = fileImage;
        this.name = name;
    }

    @NonNull
    public static ItemFileShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false and a parent given, the parent's layout params still apply, but
        // the row is not added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFileShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFileShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException unless the binding built for R.layout.item_file_show
        // is an ItemFileShowBinding.
        return (ItemFileShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_file_show, root, attachToRoot, component);
    }

    public static ItemFileShowBinding bind(@NonNull View view) {
        // For a row view already inflated from item_file_show, this uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFileShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemFileShowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_file_show, null, false, component);
    }

    @Deprecated
    public static ItemFileShowBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFileShowBinding) ViewDataBinding.bind(component, view, R.layout.item_file_show);
    }
}
