/*
 * Binds the views of the nickname-completion layout: it maps seven view ids to array slots, has
 * mapBindings collect the views, and hands them, cast to their types, to the parent class. The
 * constructor then tags the root and requests a first rebind. With no variables and no observed
 * fields, a rebind only clears mDirtyFlags, which invalidateAll sets to 1.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public class ActivityCompleteNickBindingImpl extends ActivityCompleteNickBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are indexes into the bindings array; slot 0 is left for the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvIgnore, 1);
        sViewsWithIds.put(R.id.tvInfo, 2);
        sViewsWithIds.put(R.id.imgAvatar, 3);
        sViewsWithIds.put(R.id.nickNameLabel, 4);
        sViewsWithIds.put(R.id.etNickName, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.btnComplete, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityCompleteNickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 is the seven mapped ids plus the root in slot 0; an id mapped to 8 or above
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCompleteNickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor: btnComplete comes first though it sits in slot 7,
        // and line (slot 6) is passed as a plain View.
        super(bindingComponent, root, 0
            , (Button) bindings[7]
            , (EditText) bindings[5]
            , (ImageView) bindings[3]
            , (View) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root view's tag, after the root's own tag has been cleared.
        setRootTag(root);
        // Starts the binding dirty, so hasPendingBindings is true until executeBindings runs.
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
        // No variable is stored here; every variableId gets true.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
