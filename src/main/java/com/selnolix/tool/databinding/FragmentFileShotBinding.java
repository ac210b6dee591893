/*
 * Exposes the fragment_file_shot layout as a typed binding with direct fields for the file list
 * and the no-files layout. Static inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the overloads that call ViewDataBinding and cast. The
 * constructor receives the layout's four identified views and stores two of them.
 * FragmentFileShotBindingImpl supplies these views from its mapped view array.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.tool.R;

public abstract class FragmentFileShotBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView fileRecycleView;
    @NonNull
    public final ConstraintLayout noFilesLayout;

    public FragmentFileShotBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ImageView imageView12, ConstraintLayout constraintLayout, TextView textView24) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fileRecycleView = recyclerView;
        this.noFilesLayout = constraintLayout;
    }

    @NonNull
    public static FragmentFileShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFileShotBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFileShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException unless the binding built for
        // R.layout.fragment_file_shot is a FragmentFileShotBinding.
        return (FragmentFileShotBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_file_shot, root, attachToRoot, component);
    }

    public static FragmentFileShotBinding bind(@NonNull View view) {
        // Use this for a view already inflated from fragment_file_shot. It uses the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFileShotBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentFileShotBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_file_shot, null, false, component);
    }

    @Deprecated
    public static FragmentFileShotBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFileShotBinding) ViewDataBinding.bind(component, view, R.layout.fragment_file_shot);
    }
}
