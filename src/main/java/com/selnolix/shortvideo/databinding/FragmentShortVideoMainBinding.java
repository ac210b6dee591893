/*
 * Gives typed access to the three views of the fragment_short_video_main layout (a LoadingView, a
 * TabLayout and a NoScrollViewPager) and offers static factories that either inflate that layout
 * or wrap a view already inflated from it. The short bind and inflate forms pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms. Those forms hand
 * R.layout.fragment_short_video_main to ViewDataBinding and return the result as this type. The
 * concrete subclass looks the views up and supplies them through the constructor.
 */
package com.selnolix.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.common.view.LoadingView;
import com.selnolix.shortvideo.R;
import com.selnolix.shortvideo.view.NoScrollViewPager;

public abstract class FragmentShortVideoMainBinding extends ViewDataBinding {

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final NoScrollViewPager mainViewpager;

    /**
     * Receives view references that the subclass has already looked up; the parent constructor
     * takes the binding component, the root view and the count of observed local fields.
     */
    public FragmentShortVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LoadingView loadingView, TabLayout tabLayout, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.tabLayout = tabLayout;
        this.mainViewpager = viewPager;
    }

    public static FragmentShortVideoMainBinding bind(@NonNull View view) {
        // Calls the two-argument overload of this class, so the default component is used without
        // the caller naming it.
        return com.selnolix.shortvideo.databinding.FragmentShortVideoMainBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentShortVideoMainBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return com.selnolix.shortvideo.databinding.FragmentShortVideoMainBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentShortVideoMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.fragment_short_video_main, so that
        // ViewDataBinding.bind yields a binding of this type.
        return (FragmentShortVideoMainBinding) ViewDataBinding.bind(component, view, R.layout.fragment_short_video_main);
    }

    @Deprecated
    @NonNull
    public static FragmentShortVideoMainBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only
        // supplies layout parameters and the result stays detached.
        return ViewDataBinding.<FragmentShortVideoMainBinding>inflateInternal(inflater, R.layout.fragment_short_video_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentShortVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
        return com.selnolix.shortvideo.databinding.FragmentShortVideoMainBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentShortVideoMainBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // A null parent and false mean the inflated root is neither attached nor given layout
        // parameters from a parent.
        return ViewDataBinding.<FragmentShortVideoMainBinding>inflateInternal(inflater, R.layout.fragment_short_video_main, null, false, component);
    }
}
