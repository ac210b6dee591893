/*
 * Binds a ContactsDetailViewModel to the alias editing layout. The aliasName LiveData becomes the
 * hint of aliasFix, and the aliasCache LiveData becomes its text. Setting the view model, or a
 * change in either observed LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock, re-reads only the
 * values whose bits are set, re-registers the LiveData observers and writes the EditText. Bit 0x8
 * is the full-refresh bit that invalidateAll sets, so the first pass after construction reads and
 * writes everything.
 */
package com.selnolix.konkaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.konkaim.BR;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.util.UnPeekLiveData;

public class FragmentContactAliasBindingImpl extends FragmentContactAliasBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array: slot 2 holds textView16 and slot 3 the
        // RecyclerView. Slots 0 and 1 are the root and aliasFix, as the private constructor's
        // casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView16, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentContactAliasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 covers slots 0 to 3, and the private constructor reads all four.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentContactAliasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, matching the ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the views that receive values, root included, before setRootTag ties
        // the root view to this binding. invalidateAll then schedules the first full bind.
        this.aliasFix.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. Bit 0x8 alone matches both masks
                // 0xd and 0xe in executeBindings, so every value is re-read and written.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a LiveData change not yet applied to the
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel) variable);
        }
        else {
            // Only BR.viewModel is accepted. Any other id changes nothing and is reported as
            // false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new view model, or null, re-reads both LiveData and
            // re-registers their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for aliasName and 1 for
        // aliasCache. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAliasName((UnPeekLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAliasCache((UnPeekLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAliasName(UnPeekLiveData<java.lang.String> ViewModelAliasName, int fieldId) {
        // Only the whole-object change id marks the field dirty. Any other field id returns false
        // and schedules nothing; the aliasCache handler below follows the same rule with bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAliasCache(UnPeekLiveData<java.lang.String> ViewModelAliasCache, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives while the views are
            // being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringViewModelAliasNameGetValue = null;
        com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel viewModel = mViewModel;
        UnPeekLiveData<java.lang.String> viewModelAliasName = null;
        UnPeekLiveData<java.lang.String> viewModelAliasCache = null;
        java.lang.String javaLangStringViewModelAliasCacheGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: aliasName changed, view model replaced, or full refresh. For
            // example, a change of aliasCache alone sets 0x2, which fails this test and passes
            // 0xe, so only the text is rewritten and the hint stays.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aliasName
                        viewModelAliasName = viewModel.getAliasName();
                    }
                    // Called even with null, so a missing view model drops the previous
                    // observation; a non-null LiveData is observed under id 0.
                    updateLiveDataRegistration(0, viewModelAliasName);


                    if (viewModelAliasName != null) {
                        // read viewModel.aliasName.getValue()
                        javaLangStringViewModelAliasNameGetValue = viewModelAliasName.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aliasCache
                        viewModelAliasCache = viewModel.getAliasCache();
                    }
                    updateLiveDataRegistration(1, viewModelAliasCache);


                    if (viewModelAliasCache != null) {
                        // read viewModel.aliasCache.getValue()
                        javaLangStringViewModelAliasCacheGetValue = viewModelAliasCache.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // With a null view model or LiveData the hint is set to null.
            this.aliasFix.setHint(javaLangStringViewModelAliasNameGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // 0xe is 0x2|0x4|0x8. TextViewBindingAdapter.setText leaves the field alone when the
            // new text equals what it already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aliasFix, javaLangStringViewModelAliasCacheGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.aliasName
        flag 1 (0x2L): viewModel.aliasCache
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
