package com.selnolix.multiscreen.video.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.common.view.LoadingView;
import com.selnolix.multiscreen.video.R;

/** Binds activity_video_category.xml: its views are found by id; empty_layout is an included binding. */
public class ActivityVideoCategoryBindingImpl extends ActivityVideoCategoryBinding {
    private long mDirtyFlags = -1;

    public ActivityVideoCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                new EmptyLayoutBinding(bindingComponent, root.findViewById(R.id.empty_layout)),
                (LinearLayout) root.findViewById(R.id.ll_tabs),
                (LoadingView) root.findViewById(R.id.loading_view),
                (RecyclerView) root.findViewById(R.id.recycler_view));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
