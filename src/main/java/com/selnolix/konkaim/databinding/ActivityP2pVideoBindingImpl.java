package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/** Binds activity_p2p_video.xml: its views are found by id (3 slots after the root). */
public class ActivityP2pVideoBindingImpl extends ActivityP2pVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"avchat_audio_layout", "avchat_surface_layout", "avchat_video_layout"}, new int[] {1, 2, 3}, new int[] {R.layout.avchat_audio_layout, R.layout.avchat_surface_layout, R.layout.avchat_video_layout});
        sViewsWithIds = new SparseIntArray();
    }
    private long mDirtyFlags = -1;

    public ActivityP2pVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityP2pVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.selnolix.konkaim.databinding.AvchatAudioLayoutBinding) bindings[1]
            , (com.selnolix.konkaim.databinding.AvchatSurfaceLayoutBinding) bindings[2]
            , (com.selnolix.konkaim.databinding.AvchatVideoLayoutBinding) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setContainedBinding(this.avchatAudioLayout);
        setContainedBinding(this.avchatSurfaceLayout);
        setContainedBinding(this.avchatVideoLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        avchatAudioLayout.invalidateAll();
        avchatSurfaceLayout.invalidateAll();
        avchatVideoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (avchatAudioLayout.hasPendingBindings()) {
            return true;
        }
        if (avchatSurfaceLayout.hasPendingBindings()) {
            return true;
        }
        if (avchatVideoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(avchatAudioLayout);
        executeBindingsOn(avchatSurfaceLayout);
        executeBindingsOn(avchatVideoLayout);
    }
}
