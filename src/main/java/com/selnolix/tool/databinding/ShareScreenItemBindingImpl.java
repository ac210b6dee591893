/*
 * Implements the share-screen item binding, turning the nullable isCast flag into the check box's
 * visibility. Slot 0 is the root, slot 1 the check box found by tag, and slot 2 the name view
 * found by id. setIsCast sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings reads the
 * flags once and, if either bit is set, hides the check box when isCast is true and shows it
 * otherwise.
 */
package com.selnolix.tool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.tool.R;

import unnamed.BR;

public class ShareScreenItemBindingImpl extends ShareScreenItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The name view has no binding expression, so it is located by its id and placed in slot
        // 2.
        sViewsWithIds.put(R.id.cast_name, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ShareScreenItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ShareScreenItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only views found by tag get their marker cleared; the name view was found by id.
        this.castCheck.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, so the first pass sets visibility even if setIsCast is never
        // called: the null flag unboxes to false and the check box is shown.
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
        if (BR.isCast == variableId) {
            // Any non-Boolean value fails this cast.
            setIsCast((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsCast(@Nullable java.lang.Boolean IsCast) {
        // The value is stored before the dirty bit is set, so a pass triggered by the rebind below
        // reads the new value.
        this.mIsCast = IsCast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCast);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isCast = mIsCast;
        int isCastViewGONE = 0;
        boolean isCastBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns null into false instead of throwing.
                isCastBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isCast);
            if((dirtyFlags & 0x3L) != 0) {
                if(isCastBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isCast ? View.GONE : View.VISIBLE
                isCastViewGONE = ((isCastBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, setIsCast(true) leaves the flags at 0x1; 0x1 & 0x3 is non-zero and
            // isCastBoolean is true, so the check box becomes GONE. setIsCast(null) makes it
            // VISIBLE.
            this.castCheck.setVisibility(isCastViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isCast
        flag 1 (0x2L): null
    flag mapping end*/
}
