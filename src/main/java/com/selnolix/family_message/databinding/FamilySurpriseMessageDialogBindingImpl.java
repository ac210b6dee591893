/*
 * Maps the dialog layout's views into a binding with no variables. Eleven id'd views take slots 1
 * to 11. The ViewStub in slot 11 is wrapped in a ViewStubProxy that is linked back to this
 * binding, and the other views go to the parent constructor. executeBindings has nothing of its
 * own to write. It clears the flags and, once the stub has been inflated with a binding, runs that
 * binding's pending work as well.
 */
package com.selnolix.family_message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

public class FamilySurpriseMessageDialogBindingImpl extends FamilySurpriseMessageDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.template_bg, 1);
        sViewsWithIds.put(R.id.user_icon, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.message_data, 4);
        sViewsWithIds.put(R.id.barrier, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
        sViewsWithIds.put(R.id.barrier3, 7);
        sViewsWithIds.put(R.id.guideline4, 8);
        sViewsWithIds.put(R.id.message_value_scroll_view, 9);
        sViewsWithIds.put(R.id.surprise_message_small, 10);
        // Slot 11 is the view with id big_center_text; the constructor casts it to ViewStub, so it
        // must stay a ViewStub in the layout.
        sViewsWithIds.put(R.id.big_center_text, 11);
    }
    /**
     * Starts with every bit set; invalidateAll then sets it to 0x1, which stays pending until the
     * first executeBindings.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FamilySurpriseMessageDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FamilySurpriseMessageDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent signature, not slot order: 5, 7, 11, 6, 8, 4, 9, 10, 1, 2,
        // 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Runs before the stub can be inflated, so the proxy can bind the inflated layout with
        // this binding as its container.
        this.bigCenterStub.setContainingBinding(this);

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag this binding uses; the pass it schedules also reaches the stub's
                // binding.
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
        // This layout declares no variable ids, so the arguments are not stored.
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
        // getBinding stays null until the stub is inflated, and also when the inflated layout has
        // no binding; otherwise executeBindingsOn brings the child binding up to date in the same
        // pass.
        if (bigCenterStub.getBinding() != null) {
            executeBindingsOn(bigCenterStub.getBinding());
        }
    }
}
