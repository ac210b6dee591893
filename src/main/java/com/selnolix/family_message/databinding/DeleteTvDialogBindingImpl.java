/*
 * Concrete binding for delete_tv_dialog that has no variables or expressions: it locates the
 * layout's views, then keeps one dirty flag that invalidateAll sets and executeBindings clears,
 * with nothing bound in between.
 */
package com.selnolix.family_message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

public class DeleteTvDialogBindingImpl extends DeleteTvDialogBinding {
    public long mDirtyFlags = -1;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each id'd view to its slot in the array built by mapBindings; slot 0 is the root, which
     * has no entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.constraintLayout2, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvContent, 3);
        sViewsWithIds.put(R.id.tvContent2, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.tvCancel, 6);
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(R.id.tvDelete, 8);
    }

    public DeleteTvDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public DeleteTvDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (View) bindings[5], (View) bindings[7], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
        // Clears the tag used to find the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, which only clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any variable id and discards the value, so setting a variable never reports an
     * unknown id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
