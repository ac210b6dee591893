package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/** Binds activity_contact_detail_new.xml: its views are found by id (7 slots after the root). */
public class ActivityContactDetailNewBindingImpl extends ActivityContactDetailNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_detail_toolbar, 1);
        sViewsWithIds.put(R.id.contact_toolbar_title, 2);
        sViewsWithIds.put(R.id.done, 3);
        sViewsWithIds.put(R.id.doneString, 4);
        sViewsWithIds.put(R.id.fragment_contact, 5);
        sViewsWithIds.put(R.id.icHomeBackBtn, 6);
        sViewsWithIds.put(R.id.loading, 7);
    }
    private long mDirtyFlags = -1;

    public ActivityContactDetailNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityContactDetailNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (com.selnolix.konkaim.BR.viewModle == variableId) {
            setViewModle((com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModle(@Nullable com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel viewModle) {
        this.mViewModle = viewModle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
