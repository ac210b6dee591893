/*
 * Concrete binding for the exoplayer control layout. It finds the layout's views, passes them to
 * the parent constructor and tracks pending rebinds with one dirty-flag word. The layout binds no
 * variables or observable fields, so a rebind only clears the flags. Construction maps the views,
 * tags the root and then invalidates, which schedules one rebind that does nothing but clear the
 * flags.
 */
package com.selnolix.shortvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.shortvideo.R;

public class MyExoplayerControlViewBindingImpl extends MyExoplayerControlViewBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id a slot in the bindings array. Slot 0 is kept for the root view, so
        // the six ids take slots 1 through 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.exo_play, 1);
        sViewsWithIds.put(R.id.exo_pause, 2);
        sViewsWithIds.put(R.id.exo_fullscreen_button, 3);
        sViewsWithIds.put(R.id.exo_position, 4);
        sViewsWithIds.put(R.id.exo_progress, 5);
        sViewsWithIds.put(R.id.exo_duration, 6);
    }

    public MyExoplayerControlViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six ids. For example, exo_duration lands in slot 6,
        // which the next constructor casts to TextView and passes as exoDuration.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MyExoplayerControlViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's tag once mapping is done. setRootTag then links root to this binding,
        // so bind lookups on the root view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
