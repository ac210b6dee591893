package com.selnolix.multiscreen.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.common.view.LoadingView;

/** Typed view references for activity_video_category.xml. */
public abstract class ActivityVideoCategoryBinding extends ViewDataBinding {
    public final EmptyLayoutBinding emptyLayout;
    public final LinearLayout llTabs;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;

    protected ActivityVideoCategoryBinding(Object bindingComponent, View root, int localFieldCount,
            EmptyLayoutBinding emptyLayout, LinearLayout llTabs, LoadingView loadingView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyLayout = emptyLayout;
        this.llTabs = llTabs;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }
}
