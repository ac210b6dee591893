package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

/** Binds layout-v23/contacts_fragment.xml, the same views as contacts_fragment.xml: its views are found by id (11 slots after the root). */
public class ContactsFragmentBindingV23Impl extends ContactsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingIcon, 1);
        sViewsWithIds.put(R.id.contactsList, 2);
        sViewsWithIds.put(R.id.searchContact, 3);
        sViewsWithIds.put(R.id.address, 4);
        sViewsWithIds.put(R.id.startTeamChat, 5);
        sViewsWithIds.put(R.id.addContacts, 6);
        sViewsWithIds.put(R.id.contactsRecycle, 7);
        sViewsWithIds.put(R.id.contactsListSlide, 8);
        sViewsWithIds.put(R.id.haveNoContact, 9);
        sViewsWithIds.put(R.id.buttonPanel, 10);
        sViewsWithIds.put(R.id.addContactButton, 11);
    }
    private long mDirtyFlags = -1;

    public ContactsFragmentBindingV23Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ContactsFragmentBindingV23Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.selnolix.konkaim.ui.home.view.WaveSideBarView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[11]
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
        return false;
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
