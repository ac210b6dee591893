/*
 * Implements the menu button binding with two dirty bits: 0x1, set when a new icon arrives, and
 * 0x2, set by invalidateAll. setIcon or setVariable stores the drawable and schedules a rebind.
 * executeBindings then pushes the stored icon into the image view whenever either bit is set.
 */
package com.selnolix.tool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BR;

public class ScreenControlMenuButtonBindingImpl extends ScreenControlMenuButtonBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are empty because the two views come from tags, not from includes or ids:
        // slot 0 is the root layout and slot 1 the icon view.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScreenControlMenuButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ScreenControlMenuButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, so the first pass puts the current icon, null until setIcon
        // runs, into the image view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only the icon variable is accepted: a value of another type fails the Drawable cast, and
        // an unknown id returns false.
        if (BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // Bit 0x1 is ORed in, so a pending invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the new icon before the view is redrawn.
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, which matches the local field count of zero.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;

        // Either bit triggers the update. After setIcon the flags are 0x1, and 0x1 & 0x3 = 0x1 is
        // non-zero, so the image is set; a null icon clears the image.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): null
    flag mapping end*/
}
