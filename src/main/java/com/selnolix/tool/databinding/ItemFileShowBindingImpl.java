/*
 * Builds the concrete row binding for item_file_show. It maps the row's four identified views once
 * and tracks a pending-rebind flag. The constructor runs mapBindings, passes the slots to
 * ItemFileShowBinding, tags the root and calls invalidateAll. dirtyFlags is 1 after invalidateAll
 * and 0 after executeBindings, and hasPendingBindings tests it against zero.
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

public class ItemFileShowBindingImpl extends ItemFileShowBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the row root. The ids take slots 1 to 4, which gives an array of length 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_image, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.data_and_size, 3);
        sViewsWithIds.put(R.id.shot_file, 4);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Set to 1 during construction by invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ItemFileShowBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemFileShowBindingImpl(DataBindingComponent component, View viewGroup, Object[] objects) {
        // Slots are passed in the superclass order: data and size from objects[3], image from
        // objects[1], name from objects[2], then objects[4].
        super(component, viewGroup, 0, (TextView) objects[3], (ImageView) objects[1], (TextView) objects[2], (ImageView) objects[4]);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
        // Clears the plain root tag read by mapBindings.
        this.rootLayout.setTag(null);

        setRootTag(viewGroup);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Guarded by the lock, so a concurrent read in hasPendingBindings sees either the old
            // value or 1.
            dirtyFlags = 1L;
        }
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
            // Resets the flag, so hasPendingBindings returns false until the row is invalidated
            // again.
            dirtyFlags = 0L;
        }
    }

}
