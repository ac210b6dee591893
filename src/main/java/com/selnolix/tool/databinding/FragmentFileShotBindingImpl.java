/*
 * Builds the concrete binding for fragment_file_shot. It finds the list, the no-files layout and
 * two other views once, then records whether a rebind is pending. The constructor runs mapBindings
 * with the ids in sViewsWithIds, passes the resulting slots to FragmentFileShotBinding, tags the
 * root and calls invalidateAll. dirtyFlags is the only state kept: invalidateAll sets it to 1, and
 * executeBindings resets it to 0.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.tool.R;

public class FragmentFileShotBindingImpl extends FragmentFileShotBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and the four ids fill slots 1 to 4, so mapBindings needs an array of
        // length 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.file_recycle_view, 1);
        sViewsWithIds.put(R.id.no_files, 2);
        sViewsWithIds.put(R.id.imageView12, 3);
        sViewsWithIds.put(R.id.textView24, 4);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Replaced with 1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public FragmentFileShotBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentFileShotBindingImpl(DataBindingComponent component, View viewGroup, Object[] objects) {
        // Argument order differs from slot order. The superclass expects the list, image, layout
        // and text, so objects[3] is passed before objects[2].
        super(component, viewGroup, 0, (RecyclerView) objects[1], (ImageView) objects[3], (ConstraintLayout) objects[2], (TextView) objects[4]);

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
        // Clears the plain root tag that mapBindings consulted.
        this.rootLayout.setTag(null);

        setRootTag(viewGroup);
        // Runs last, after the root is tagged, so the first scheduled pass can find a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs.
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
            // Resets to 0, so the next rebind needs another invalidateAll.
            dirtyFlags = 0L;
        }
    }

}
