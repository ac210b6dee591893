/*
 * Keeps the select-contacts layout in step with a TeamChatSelectViewModel. Six LiveData values on
 * the model set the visibility of several views and the text of two, and typing in the search box
 * is written back to the model's searchString. Setting the model, a LiveData change and the first
 * binding each OR a bit into mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under a lock, re-reads only the values whose mask is hit, re-registers their
 * observers and pushes the results to the views. Slot numbers passed to updateLiveDataRegistration
 * must agree with the cases in onFieldChange.
 */
package com.selnolix.konkaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.BR;
import com.selnolix.konkaim.R;

public class ActivitySelectContactsNewBindingImpl extends ActivitySelectContactsNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get binding slots 11 to 20. Slots 0 to 10
        // are the views that carry expressions, 0 being the root, and mapBindings finds those
        // through their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.team_chat_select_toolbar, 11);
        sViewsWithIds.put(R.id.ic_back_btn, 12);
        sViewsWithIds.put(R.id.contact_toolbar_title, 13);
        sViewsWithIds.put(R.id.select_recycle_view, 14);
        sViewsWithIds.put(R.id.imageView26, 15);
        sViewsWithIds.put(R.id.search_tip, 16);
        sViewsWithIds.put(R.id.imageView6, 17);
        sViewsWithIds.put(R.id.add_contact, 18);
        sViewsWithIds.put(R.id.textView13, 19);
        sViewsWithIds.put(R.id.textView23, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
        private androidx.databinding.InverseBindingListener searchStringandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            // Runs on each text change in searchString: it reads the EditText text and passes it
            // to viewModel.searchString.setValue, dropping it if the model or its searchString is
            // null. Writing the value fires onChangeViewModelSearchString. The rebind then calls
            // setText with the same text, which TextViewBindingAdapter leaves untouched when the
            // contents match, so the round trip stops there.
            @Override
            public void onChange() {
                // Inverse of viewModel.searchString.get()
                //         is viewModel.searchString.set((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchString);
                // localize variables for thread safety
                com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> viewModelSearchString = null;
                // viewModel
                com.selnolix.konkaim.ui.p2m.viewModel.TeamChatSelectViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.searchString != null
                boolean viewModelSearchStringJavaLangObjectNull = false;

                // mViewModel is read on every call, so the single watcher installed at first
                // binding keeps writing to whichever model is current.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelSearchString = viewModel.getSearchString();

                    viewModelSearchStringJavaLangObjectNull = (viewModelSearchString) != (null);
                    if (viewModelSearchStringJavaLangObjectNull) {

                        viewModelSearchString.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
    /**
     * mapBindings walks the root and fills a 21-slot array, placing tagged views by their tag
     * index and the others through sViewsWithIds. sIncludes is null, so no included layouts are
     * looked up.
     */
    public ActivitySelectContactsNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySelectContactsNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData observer slots, matching localFieldId 0 to 5 in
        // onFieldChange. Each array index must be the view the parent expects in that position;
        // for example, slot 18 is addContact and slot 13 is contactToolbarTitle.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.selnolix.konkaim.ui.home.view.WaveSideBarView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Clears the binding tags that mapBindings used to locate these views once they have been
        // captured.
        this.delete.setTag(null);
        this.done.setTag(null);
        this.doneString.setTag(null);
        this.haveNoContact.setTag(null);
        this.haveNoSearchContact.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycleViewFather.setTag(null);
        this.search.setTag(null);
        this.searchString.setTag(null);
        this.slideRecycle.setTag(null);
        this.startTeamChat.setTag(null);
        // setRootTag lets this binding be found again from the root view, and invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones field initializer.
                // 0x80 alone is enough because every mask of value bits tested in executeBindings
                // includes it, so all six values are read and the text watcher is installed.
                mDirtyFlags = 0x80L;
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

    /**
     * Accepts only BR.viewModel and returns false for any other id without touching state. A value
     * that is not a TeamChatSelectViewModel makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.selnolix.konkaim.ui.p2m.viewModel.TeamChatSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selnolix.konkaim.ui.p2m.viewModel.TeamChatSelectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every value mask (0xc1, 0xc2, 0xc3, 0xc4, 0xc8, 0xd0, 0xe0), so a new
            // model, or null, makes all six LiveData be re-read and re-observed. It does not
            // reinstall the text watcher, which depends on 0x80 alone.
            mDirtyFlags |= 0x40L;
        }
        // Tells outside property listeners before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsHaveContact((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShowSide((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDoneString((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsShowSearchNone((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSearchString((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelIsShowDeletePhone((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsHaveContact(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModelIsHaveContact, int fieldId) {
        // Each handler below marks its bit only for a whole-object change, BR._all, which is what
        // a LiveData observer reports; any other fieldId returns false. Bit 0x1 feeds both the
        // 0xc1 views and the slide bar under 0xc3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds startTeamChat under mask 0xc2 and the slide bar under 0xc3.
     */
    private boolean onChangeViewModelIsShowSide(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModelIsShowSide, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 only drives the text of doneString.
     */
    private boolean onChangeViewModelDoneString(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> ViewModelDoneString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 only drives haveNoSearchContact.
     */
    private boolean onChangeViewModelIsShowSearchNone(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModelIsShowSearchNone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only drives the searchString text, and it is also set after each keystroke through
     * the inverse listener.
     */
    private boolean onChangeViewModelSearchString(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> ViewModelSearchString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 only drives the visibility of delete.
     */
    private boolean onChangeViewModelIsShowDeletePhone(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModelIsShowDeletePhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock before anything is read. A LiveData
        // change arriving during this pass therefore sets fresh bits and triggers another pass
        // instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when a value is missing, because safeUnbox turns a
        // null Boolean into false. For example, a null isHaveContact hides done, recycleViewFather
        // and search and shows haveNoContact.
        java.lang.Boolean viewModelIsHaveContactPeekVal = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsHaveContact = null;
        boolean viewModelIsHaveContactValue = false;
        int viewModelIsHaveContactViewGONEViewVISIBLE = 0;
        int viewModelIsHaveContactViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowSide = null;
        java.lang.Boolean viewModelIsShowSidePeekVal = null;
        boolean viewModelIsShowSideValue = false;
        int viewModelIsShowSideViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDoneString = null;
        java.lang.String viewModelDoneStringPeekVal = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowSearchNone = null;
        java.lang.Boolean viewModelIsShowSearchNonePeekVal = null;
        boolean viewModelIsShowSearchNoneValue = false;
        int viewModelIsShowSearchNoneViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSearchString = null;
        java.lang.String viewModelSearchStringPeekVal = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShowDeletePhone = null;
        java.lang.Boolean viewModelIsShowDeletePhonePeekVal = null;
        boolean viewModelIsShowDeletePhoneValue = false;
        int viewModelIsShowDeletePhoneViewVISIBLEViewGONE = 0;
        boolean viewModelIsShowSideAndHaveContact = false;
        int viewModelIsShowSideAndHaveContactViewVISIBLEViewGONE = 0;
        // Read once, so the whole pass uses one model instance.
        com.selnolix.konkaim.ui.p2m.viewModel.TeamChatSelectViewModel viewModel = mViewModel;

        // 0xff covers the eight low bits: the six LiveData bits, the model bit 0x40 and the
        // initial bit 0x80.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 means isHaveContact changed, the model changed, or this is the first bind.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isHaveContact
                        viewModelIsHaveContact = viewModel.isHaveContact();
                    }
                    // Observes the current LiveData in slot 0; passing null, as when the model is
                    // null, drops the earlier observer for that slot.
                    updateLiveDataRegistration(0, viewModelIsHaveContact);


                    if (viewModelIsHaveContact != null) {
                        // read viewModel.isHaveContact.getValue()
                        viewModelIsHaveContactPeekVal = viewModelIsHaveContact.getValue();
                    }


                    viewModelIsHaveContactValue = ViewDataBinding.safeUnbox(viewModelIsHaveContactPeekVal);
                // Branch bits 0x100/0x200 and 0x10000/0x20000 record which way the value went; of
                // all branch bits, only 0x800 is tested later in this method.
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelIsHaveContactValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // Two opposite visibilities: done, recycleViewFather and search use the
                    // VISIBLE-when-true one, and haveNoContact uses the GONE-when-true one.
                    viewModelIsHaveContactViewGONEViewVISIBLE = ((viewModelIsHaveContactValue) ? (View.GONE) : (View.VISIBLE));
                    viewModelIsHaveContactViewVISIBLEViewGONE = ((viewModelIsHaveContactValue) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0xc3 also holds the isHaveContact bit, so isShowSide is re-read whenever the
            // slide bar's combined condition may change.
            if ((dirtyFlags & 0xc3L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowSide
                        viewModelIsShowSide = viewModel.isShowSide();
                    }
                    updateLiveDataRegistration(1, viewModelIsShowSide);


                    if (viewModelIsShowSide != null) {
                        // read viewModel.isShowSide.getValue()
                        viewModelIsShowSidePeekVal = viewModelIsShowSide.getValue();
                    }


                    viewModelIsShowSideValue = ViewDataBinding.safeUnbox(viewModelIsShowSidePeekVal);
                // 0x800 marks isShowSide as true, which later forces isHaveContact to be read even
                // when only isShowSide changed.
                if((dirtyFlags & 0xc3L) != 0) {
                    if(viewModelIsShowSideValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // The narrower 0xc2 (isShowSide, model or first bind) alone decides startTeamChat,
                // which is hidden while isShowSide is true.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelIsShowSideValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                if ((dirtyFlags & 0xc2L) != 0) {
                    viewModelIsShowSideViewGONEViewVISIBLE = ((viewModelIsShowSideValue) ? (View.GONE) : (View.VISIBLE));
                }
            }
            // The doneString value is passed on as is; a null LiveData or value clears the text.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.doneString
                        viewModelDoneString = viewModel.getDoneString();
                    }
                    updateLiveDataRegistration(2, viewModelDoneString);


                    if (viewModelDoneString != null) {
                        // read viewModel.doneString.getValue()
                        viewModelDoneStringPeekVal = viewModelDoneString.getValue();
                    }
            }
            // isShowSearchNone true shows haveNoSearchContact; false, null or no model hides it.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowSearchNone
                        viewModelIsShowSearchNone = viewModel.isShowSearchNone();
                    }
                    updateLiveDataRegistration(3, viewModelIsShowSearchNone);


                    if (viewModelIsShowSearchNone != null) {
                        // read viewModel.isShowSearchNone.getValue()
                        viewModelIsShowSearchNonePeekVal = viewModelIsShowSearchNone.getValue();
                    }


                    viewModelIsShowSearchNoneValue = ViewDataBinding.safeUnbox(viewModelIsShowSearchNonePeekVal);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelIsShowSearchNoneValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    viewModelIsShowSearchNoneViewVISIBLEViewGONE = ((viewModelIsShowSearchNoneValue) ? (View.VISIBLE) : (View.GONE));
            }
            // This value feeds the EditText, and the same LiveData receives typed text back
            // through the inverse listener.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchString
                        viewModelSearchString = viewModel.getSearchString();
                    }
                    updateLiveDataRegistration(4, viewModelSearchString);


                    if (viewModelSearchString != null) {
                        // read viewModel.searchString.getValue()
                        viewModelSearchStringPeekVal = viewModelSearchString.getValue();
                    }
            }
            // isShowDeletePhone true shows delete; false, null or no model hides it.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowDeletePhone
                        viewModelIsShowDeletePhone = viewModel.isShowDeletePhone();
                    }
                    updateLiveDataRegistration(5, viewModelIsShowDeletePhone);


                    if (viewModelIsShowDeletePhone != null) {
                        // read viewModel.isShowDeletePhone.getValue()
                        viewModelIsShowDeletePhonePeekVal = viewModelIsShowDeletePhone.getValue();
                    }


                    viewModelIsShowDeletePhoneValue = ViewDataBinding.safeUnbox(viewModelIsShowDeletePhonePeekVal);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelIsShowDeletePhoneValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    viewModelIsShowDeletePhoneViewVISIBLEViewGONE = ((viewModelIsShowDeletePhoneValue) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // the side bar also depends on isHaveContact once isShowSide is true
        if ((dirtyFlags & 0x800L) != 0) {

                // Example: only isShowSide changes, to true, while isHaveContact holds true. The
                // flags are 0x2, so the 0xc1 block was skipped and isHaveContactValue is still
                // false here. The 0xc3 block set 0x800, this block reads true, and the slide bar
                // becomes VISIBLE instead of staying GONE.
                if (viewModel != null) {
                    // read viewModel.isHaveContact
                    viewModelIsHaveContact = viewModel.isHaveContact();
                }
                updateLiveDataRegistration(0, viewModelIsHaveContact);


                if (viewModelIsHaveContact != null) {
                    // read viewModel.isHaveContact.getValue()
                    viewModelIsHaveContactPeekVal = viewModelIsHaveContact.getValue();
                }


                viewModelIsHaveContactValue = ViewDataBinding.safeUnbox(viewModelIsHaveContactPeekVal);
            // As in the first block, branch bits are recorded only when 0xc1 is dirty.
            if((dirtyFlags & 0xc1L) != 0) {
                if(viewModelIsHaveContactValue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        if ((dirtyFlags & 0xc3L) != 0) {

                // isShowSide && isHaveContact
                viewModelIsShowSideAndHaveContact = ((viewModelIsShowSideValue) ? (viewModelIsHaveContactValue) : (false));
            if((dirtyFlags & 0xc3L) != 0) {
                if(viewModelIsShowSideAndHaveContact) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                viewModelIsShowSideAndHaveContactViewVISIBLEViewGONE = ((viewModelIsShowSideAndHaveContact) ? (View.VISIBLE) : (View.GONE));
        }
        // View writes start here. Each mask matches the one its value was computed under, so a
        // view is touched only when one of its inputs may have changed.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.delete.setVisibility(viewModelIsShowDeletePhoneViewVISIBLEViewGONE);
        }
        // With contacts, done, recycleViewFather and search show and haveNoContact hides; without
        // contacts, the reverse.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.done.setVisibility(viewModelIsHaveContactViewVISIBLEViewGONE);
            this.haveNoContact.setVisibility(viewModelIsHaveContactViewGONEViewVISIBLE);
            this.recycleViewFather.setVisibility(viewModelIsHaveContactViewVISIBLEViewGONE);
            this.search.setVisibility(viewModelIsHaveContactViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doneString, viewModelDoneStringPeekVal);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.haveNoSearchContact.setVisibility(viewModelIsShowSearchNoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchString, viewModelSearchStringPeekVal);
        }
        // Installed only on the first bind (0x80), not on setViewModel, because the listener looks
        // up mViewModel at call time. The three null callbacks leave the inverse listener as the
        // only hook.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchString, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchStringandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc3L) != 0) {

            this.slideRecycle.setVisibility(viewModelIsShowSideAndHaveContactViewVISIBLEViewGONE);
        }
        // startTeamChat is visible exactly when isShowSide is false or null, or when there is no
        // model.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.startTeamChat.setVisibility(viewModelIsShowSideViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isHaveContact
        flag 1 (0x2L): viewModel.isShowSide
        flag 2 (0x4L): viewModel.doneString
        flag 3 (0x8L): viewModel.isShowSearchNone
        flag 4 (0x10L): viewModel.searchString
        flag 5 (0x20L): viewModel.isShowDeletePhone
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): initial binding
        flags 8 to 21 (0x100L to 0x200000L): branch flags set from the values above
    flag mapping end*/
}
