/*
 * Exposes the SmartRefreshLayout and VideoPlayerRecyclerView of the fragment_view_item layout as
 * typed fields and provides static ways to obtain a binding for that layout. The short forms fill
 * in DataBindingUtil.getDefaultComponent() and call the deprecated forms. Those forms delegate to
 * ViewDataBinding.bind or inflateInternal with R.layout.fragment_view_item. The subclass looks the
 * two views up and passes them to the constructor.
 */
package com.selnolix.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.shortvideo.R;
import com.selnolix.shortvideo.view.VideoPlayerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentViewItemBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.selnolix.shortvideo.view.VideoPlayerRecyclerView recyclerView;

    /**
     * The two view arguments arrive from the subclass in slot order, refresh layout first, then
     * the recycler view.
     */
    public FragmentViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SmartRefreshLayout refreshLayout, VideoPlayerRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public static FragmentViewItemBinding bind(@NonNull View view) {
        // The unqualified call resolves to this class's two-argument static overload, not to
        // ViewDataBinding.bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentViewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves to the four-argument overload of this class, which adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentViewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from R.layout.fragment_view_item, so ViewDataBinding.bind
        // yields this binding type.
        return (FragmentViewItemBinding) ViewDataBinding.bind(component, view, R.layout.fragment_view_item);
    }

    @Deprecated
    @NonNull
    public static FragmentViewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters; with true, the inflated
        // layout is added to root.
        return ViewDataBinding.<FragmentViewItemBinding>inflateInternal(inflater, R.layout.fragment_view_item, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentViewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable Object component) {
        // A null parent and false leave the inflated root detached and without parent layout
        // parameters.
        return ViewDataBinding.<FragmentViewItemBinding>inflateInternal(inflater, R.layout.fragment_view_item, null, false, component);
    }
}
