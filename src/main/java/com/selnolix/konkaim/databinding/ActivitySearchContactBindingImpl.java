/*
 * Keeps the search-contact screen in step with its SearchContactViewModel. Three LiveData values
 * drive the delete icon's visibility, the empty-result panel's visibility and the search box text,
 * and text typed into the box flows back into the model's search string. invalidateAll,
 * setViewModel and onFieldChange record changes as bits in mDirtyFlags. executeBindings later
 * takes and clears those bits under the object lock and refreshes only the views whose bits are
 * set. A text watcher installed during a full rebind calls the inverse listener, which closes the
 * two-way loop.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.BR;
import com.selnolix.konkaim.R;

public class ActivitySearchContactBindingImpl extends ActivitySearchContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives view ids that have no binding expressions the fixed slots 4 to 8 of the bindings
     * array. Slot 0 is the root, and slots 1 to 3 are the expression-bound views, which
     * mapBindings finds by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_toolbar, 4);
        sViewsWithIds.put(R.id.back, 5);
        sViewsWithIds.put(R.id.search_contact_recycleview, 6);
        sViewsWithIds.put(R.id.imageView6, 7);
        sViewsWithIds.put(R.id.search_tip, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchContactStringandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the watcher sees the EditText change and copies its current text into
        // viewModel.getSearchString(). If either the model or that LiveData is null it does
        // nothing, so text typed before a model is set is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchString.get()
            //         is viewModel.searchString.set(((java.lang.String) (callbackArg_0)))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchContactString);
            // localize variables for thread safety
            // viewModel.searchString != null
            boolean viewModelSearchStringJavaLangObjectNull = false;
            // viewModel
            com.selnolix.konkaim.ui.home.viewModel.SearchContactViewModel viewModel = mViewModel;
            // viewModel.searchString
            com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> viewModelSearchString = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchString = viewModel.getSearchString();

                viewModelSearchStringJavaLangObjectNull = (viewModelSearchString) != (null);
                if (viewModelSearchStringJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread. That holds here because text
                    // watchers fire on the UI thread.
                    viewModelSearchString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivitySearchContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, three tagged views at 1 to 3, and five id-only views at 4 to
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields. It matches localFieldId 0 to 2 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the lookup tags now that the expression-bound views are held in fields.
        this.deletePhone.setTag(null);
        this.haveNoSearchContact.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchContactString.setTag(null);
        // Tags the root with this binding, so later lookups on the same root view return this
        // instance.
        setRootTag(root);
        // Schedules the first full bind. executeBindings then sees bit 0x10, refreshes all three
        // views and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x10 alone already enables every block in
                // executeBindings, because each mask (0x19, 0x1a, 0x1c and 0x10) contains that
                // bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; bits are cleared only there.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known. Any other id returns false, so the caller learns
        // it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.selnolix.konkaim.ui.home.viewModel.SearchContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selnolix.konkaim.ui.home.viewModel.SearchContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in masks 0x19, 0x1a and 0x1c. A new model therefore re-reads all three
            // LiveData and re-registers their observers, but the text watcher is not reattached.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of the @Bindable viewModel property that it changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration: 0 is isShowSearchNone, 1
        // is searchString, 2 is isShowDeletePhone. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowSearchNone((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSearchString((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsShowDeletePhone((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowSearchNone(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModelIsShowSearchNone, int fieldId) {
        // A LiveData change arrives as BR._all. Returning true makes the base class schedule a
        // rebind, with bit 0 now set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSearchString(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> ViewModelSearchString, int fieldId) {
        // Same pattern as above, for searchString on bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowDeletePhone(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModelIsShowDeletePhone, int fieldId) {
        // Same pattern, for isShowDeletePhone on bit 2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed under the lock. A change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsShowSearchNoneViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSearchStringGet = null;
        java.lang.Boolean viewModelIsShowSearchNoneLiveDataGetValue1 = null;
        java.lang.Boolean viewModelIsShowDeletePhoneGet = null;
        // The model is read once into a local, so a concurrent setViewModel cannot swap it in the
        // middle of this pass.
        com.selnolix.konkaim.ui.home.viewModel.SearchContactViewModel viewModel = mViewModel;
        com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> viewModelIsShowDeletePhoneLiveData = null;
        com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> viewModelSearchStringLiveData = null;
        java.lang.Boolean viewModelIsShowDeletePhoneLiveDataGetValue = null;
        int viewModelIsShowDeletePhoneViewVISIBLEViewGONE = 0;
        com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> viewModelIsShowSearchNoneLiveData = null;
        java.lang.Boolean viewModelIsShowSearchNoneLiveDataGetValue = null;

        // 0x1f covers bits 0 to 4, the only bits that choose which values to re-read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: if only isShowSearchNone changed, dirtyFlags is 0x1. 0x1 & 0x19 is nonzero,
            // so this block runs, while the 0x1a and 0x1c blocks are skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowSearchNone
                        viewModelIsShowSearchNoneLiveData = viewModel.isShowSearchNone();
                    }
                    // Points observer slot 0 at the current LiveData. With no model it passes
                    // null, which drops any earlier observation.
                    updateLiveDataRegistration(0, viewModelIsShowSearchNoneLiveData);


                    if (viewModelIsShowSearchNoneLiveData != null) {
                        // read viewModel.isShowSearchNone.getValue()
                        viewModelIsShowSearchNoneLiveDataGetValue = viewModelIsShowSearchNoneLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSearchNone.getValue())
                    viewModelIsShowSearchNoneLiveDataGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowSearchNoneLiveDataGetValue);


                if((dirtyFlags & 0x19L) != 0) {
                    // safeUnbox turned a null value into false, so a missing model or value hides
                    // the panel with View.GONE.
                    if(viewModelIsShowSearchNoneLiveDataGetValue1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSearchNone.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsShowSearchNoneViewVISIBLEViewGONE = ((viewModelIsShowSearchNoneLiveDataGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.searchString
                        viewModelSearchStringLiveData = viewModel.getSearchString();
                    }
                    // Slot 1 observes searchString, so the box text follows later updates from the
                    // model.
                    updateLiveDataRegistration(1, viewModelSearchStringLiveData);


                    if (viewModelSearchStringLiveData != null) {
                        // read viewModel.searchString.getValue()
                        viewModelSearchStringGet = viewModelSearchStringLiveData.getValue();
                    }
            }
            // Example: setViewModel on a clean binding leaves 0x8. That bit hits 0x19, 0x1a and
            // 0x1c, so all three values are re-read.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowDeletePhone
                        viewModelIsShowDeletePhoneLiveData = viewModel.isShowDeletePhone();
                    }
                    updateLiveDataRegistration(2, viewModelIsShowDeletePhoneLiveData);


                    if (viewModelIsShowDeletePhoneLiveData != null) {
                        // read viewModel.isShowDeletePhone.getValue()
                        viewModelIsShowDeletePhoneLiveDataGetValue = viewModelIsShowDeletePhoneLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowDeletePhone.getValue())
                    viewModelIsShowDeletePhoneGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowDeletePhoneLiveDataGetValue);


                if((dirtyFlags & 0x1cL) != 0) {
                    // A null isShowDeletePhone value became false, so the delete icon stays GONE
                    // until the model holds true.
                    if(viewModelIsShowDeletePhoneGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowDeletePhone.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsShowDeletePhoneViewVISIBLEViewGONE = ((viewModelIsShowDeletePhoneGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Views are written only after every value is read, and each write uses the same mask as
        // its read. The default of 0 (View.VISIBLE) is therefore never applied unread.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.deletePhone.setVisibility(viewModelIsShowDeletePhoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.haveNoSearchContact.setVisibility(viewModelIsShowSearchNoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches. This
            // stops the watcher and inverse listener from sending the same value back round.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchContactString, viewModelSearchStringGet);
        }
        // Only invalidateAll sets bit 4. The watcher that calls the inverse listener is therefore
        // installed on full rebinds, not on every model change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchContactString, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchContactStringandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowSearchNone
        flag 1 (0x2L): viewModel.searchString
        flag 2 (0x4L): viewModel.isShowDeletePhone
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowDeletePhone.getValue()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowDeletePhone.getValue()) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSearchNone.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowSearchNone.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
