/*
 * Builds the concrete binding for file_control. It locates the layout's views once and records
 * whether a rebind is pending. The constructor first runs mapBindings over the root, using
 * sViewsWithIds to place each identified view at a fixed array slot. It then hands those slots to
 * the superclass, tags the root and calls invalidateAll. After that, the only state kept here is
 * dirtyFlags: invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package com.selnolix.tool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;
import com.selnolix.toolbox.view.GestureControlView;

public class FileControlBindingImpl extends FileControlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to a slot in the mapBindings array. Slot 0 is the root, so the six ids
        // take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view6, 1);
        sViewsWithIds.put(R.id.file_control_back, 2);
        sViewsWithIds.put(R.id.imageView13, 3);
        sViewsWithIds.put(R.id.textView25, 4);
        sViewsWithIds.put(R.id.file_control_cancel, 5);
        sViewsWithIds.put(R.id.gestureControlView, 6);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 1 before
     * any binding runs.
     */
    public long dirtyFlags = -1L;

    public FileControlBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The size 7 is one more than the highest slot in sViewsWithIds, which is 6, so every
        // mapped view has a place.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    public FileControlBindingImpl(DataBindingComponent component, View viewGroup, Object[] objects) {
        // Slots follow sViewsWithIds. For example, R.id.file_control_back was put at 2, so
        // objects[2] is cast to ConstraintLayout and passed as fileControlBack. A local field
        // count of 0 registers no observed fields.
        super(component, viewGroup, 0, (ConstraintLayout) objects[2], (ImageView) objects[5], (GestureControlView) objects[6], (ImageView) objects[3], (TextView) objects[4], (View) objects[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
        // Clears the plain tag on the root that mapBindings read while walking the tree.
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view, so a later lookup on the same view can find it.
        setRootTag(viewGroup);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Called outside the lock. It schedules a pending-binding pass rather than running
        // bindings inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags makes hasPendingBindings return false until the next
            // invalidateAll.
            dirtyFlags = 0L;
        }
    }

}
