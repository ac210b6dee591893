/*
 * Concrete binding for fragment_short_video_main, which has no bound variables or expressions. The
 * constructor asks mapBindings to walk the root and fill a four-slot array: slot 0 is the root
 * ConstraintLayout and slots 1 to 3 are the tab layout, view pager and loading view listed in
 * sViewsWithIds. The superclass receives those slots. invalidateAll sets a dirty bit and requests
 * a rebind, and executeBindings only clears it again.
 */
package com.selnolix.shortvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.shortvideo.R;

public class FragmentShortVideoMainBindingImpl extends FragmentShortVideoMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; these slot numbers must agree with
        // the indexes cast in the array constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_tabLayout, 1);
        sViewsWithIds.put(R.id.main_viewpager, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x1.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentShortVideoMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: the root in slot 0 plus the three id-listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                4,
                sIncludes, sViewsWithIds));
    }

    public FragmentShortVideoMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.selnolix.common.view.LoadingView) bindings[3]
                , (com.google.android.material.tabs.TabLayout) bindings[1]
                , (com.selnolix.shortvideo.view.NoScrollViewPager) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root layout's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // mDirtyFlags is only touched under this object's monitor, so invalidateAll,
            // hasPendingBindings and executeBindings see a consistent value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flags is the whole job; afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
