/*
 * Binds the contact alias layout's views: the static block maps nine view ids to slots 1 through
 * 9, mapBindings collects the views into a ten-slot array, and the private constructor casts each
 * slot for the parent class. The root ConstraintLayout in slot 0 is kept in mboundView0. Rebinding
 * has no data to apply, so executeBindings only clears mDirtyFlags after invalidateAll has set it.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;

public class ActivityContactAliasBindingImpl extends ActivityContactAliasBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The R.id values are the keys and the numbers are slots; the root takes slot 0, so the
        // mapped ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title_name, 3);
        sViewsWithIds.put(R.id.tvComplete, 4);
        sViewsWithIds.put(R.id.r1, 5);
        sViewsWithIds.put(R.id.etAliasName, 6);
        sViewsWithIds.put(R.id.recommendContainer, 7);
        sViewsWithIds.put(R.id.tvLabel, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityContactAliasBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 equals the nine mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityContactAliasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order; for example back is slot 2 but the first view
        // passed, and toolbar (slot 1) is passed seventh as a Toolbar.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (EditText) bindings[6]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[7]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag places this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a first rebind; until executeBindings runs, hasPendingBindings reports true.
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
            // No variable is kept; the result is true for any variableId.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
