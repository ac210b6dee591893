/*
 * Fills the contact detail binding. It maps the 21 views of the layout, watches five LiveData
 * fields of ContactsDetailViewModel and writes their values into the views. Each LiveData change,
 * or a new view model, sets its bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears the bits under the lock, re-reads only the values whose mask matches,
 * re-registers observers and updates the avatar, the two switches, the alias texts, the contact
 * name and the phone text. The name comes from a plain method call rather than LiveData, so it is
 * refreshed only with a new view model or a full refresh.
 */
package com.selnolix.konkaim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.konkaim.BR;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.util.UnPeekLiveData;

public class FragmentContactDetailBindingImpl extends FragmentContactDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that receive no values are found by id and placed in slots 8 to 20. Slots 0 to 7
        // hold the root and the seven views that receive values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alias_name, 8);
        sViewsWithIds.put(R.id.textView17, 9);
        sViewsWithIds.put(R.id.imageView9, 10);
        sViewsWithIds.put(R.id.phone_number, 11);
        sViewsWithIds.put(R.id.view3, 12);
        sViewsWithIds.put(R.id.textView20, 13);
        sViewsWithIds.put(R.id.contact_collection, 14);
        sViewsWithIds.put(R.id.view4, 15);
        sViewsWithIds.put(R.id.textView21, 16);
        sViewsWithIds.put(R.id.blacklist, 17);
        sViewsWithIds.put(R.id.view5, 18);
        sViewsWithIds.put(R.id.textView22, 19);
        sViewsWithIds.put(R.id.delete_contact, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentContactDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots, numbered 0 to 20, all of which the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed local fields, ids 0 to 4, one for each LiveData in onFieldChange. The view
        // arguments follow the super constructor's order, not slot order; for example, textView15,
        // which shows the phone number, comes from slot 5.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.Switch) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[18]
            );
        // Only the root and the seven value-receiving views have their tags cleared; views found
        // by id keep theirs.
        this.avatar.setTag(null);
        this.blacklistSwitch.setTag(null);
        this.contactAlias.setTag(null);
        this.contactAliasItem.setTag(null);
        this.contactCollectionSwitch.setTag(null);
        this.contactName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView15.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x40, which lies in every write mask (0x61, 0x62, 0x60, 0x64, 0x68,
                // 0x70), so the next pass refreshes all seven views.
                mDirtyFlags = 0x40L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 also lies in every mask, so replacing or clearing the model re-reads all five
            // LiveData, re-registers their observers and calls userName() again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id is the slot passed to updateLiveDataRegistration: 0 blackListSwitch, 1
        // contactCollectionSwitch, 2 phoneNumber, 3 aliasName, 4 avatar. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBlackListSwitch((UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContactCollectionSwitch((UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneNumber((UnPeekLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAliasName((UnPeekLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAvatar((UnPeekLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBlackListSwitch(UnPeekLiveData<java.lang.Boolean> ViewModelBlackListSwitch, int fieldId) {
        // Any field id other than BR._all is ignored and reported as no change. The four handlers
        // below follow the same rule, each setting its own bit from 0x2 up to 0x10.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactCollectionSwitch(UnPeekLiveData<java.lang.Boolean> ViewModelContactCollectionSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(UnPeekLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAliasName(UnPeekLiveData<java.lang.String> ViewModelAliasName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(UnPeekLiveData<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a change that arrives during this
            // pass leave its bit set for the next pass.
            mDirtyFlags = 0;
        }
        UnPeekLiveData<java.lang.Boolean> viewModelBlackListSwitch = null;
        java.lang.Boolean javaLangBooleanViewModelContactCollectionSwitchGetValue = null;
        boolean javaLangBooleanViewModelBlackListSwitchGetValueGetBoolean = false;
        java.lang.String viewModelUserName = null;
        boolean javaLangBooleanViewModelContactCollectionSwitchGetValueGetBoolean = false;
        java.lang.String javaLangStringViewModelPhoneNumberGetValue = null;
        java.lang.Boolean javaLangBooleanViewModelBlackListSwitchGetValue = null;
        java.lang.String javaLangStringViewModelAliasNameGetValue = null;
        java.lang.String javaLangStringViewModelAvatarGetValue = null;
        UnPeekLiveData<java.lang.Boolean> viewModelContactCollectionSwitch = null;
        UnPeekLiveData<java.lang.String> viewModelPhoneNumber = null;
        com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel viewModel = mViewModel;
        UnPeekLiveData<java.lang.String> viewModelAliasName = null;
        UnPeekLiveData<java.lang.String> viewModelAvatar = null;

        // 0x7f is the union of all seven bits. With none set, nothing is read, and no write block
        // below matches either.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is blackListSwitch, view model or full refresh. For example, a phone number
            // change sets only 0x4, which fails every mask except 0x64, so only textView15 is
            // rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.blackListSwitch
                        viewModelBlackListSwitch = viewModel.getBlackListSwitch();
                    }
                    // Passing null when there is no model stops observing the previous LiveData
                    // under id 0.
                    updateLiveDataRegistration(0, viewModelBlackListSwitch);


                    // A missing model or LiveData leaves the Boolean null, and safeUnbox below
                    // turns null into false, so the switch shows unchecked.
                    if (viewModelBlackListSwitch != null) {
                        // read viewModel.blackListSwitch.getValue()
                        javaLangBooleanViewModelBlackListSwitchGetValue = viewModelBlackListSwitch.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.blackListSwitch.getValue())
                    javaLangBooleanViewModelBlackListSwitchGetValueGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanViewModelBlackListSwitchGetValue);
            }
            // 0x62 is contactCollectionSwitch, view model or full refresh. Null values here also
            // unbox to false.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contactCollectionSwitch
                        viewModelContactCollectionSwitch = viewModel.getContactCollectionSwitch();
                    }
                    updateLiveDataRegistration(1, viewModelContactCollectionSwitch);


                    if (viewModelContactCollectionSwitch != null) {
                        // read viewModel.contactCollectionSwitch.getValue()
                        javaLangBooleanViewModelContactCollectionSwitchGetValue = viewModelContactCollectionSwitch.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.contactCollectionSwitch.getValue())
                    javaLangBooleanViewModelContactCollectionSwitchGetValueGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanViewModelContactCollectionSwitchGetValue);
            }
            // userName() is not observed, so only the view model bit (0x20) and the full refresh
            // bit (0x40) select it. A change of the name alone reaches the view only after one of
            // these.
            if ((dirtyFlags & 0x60L) != 0) {


                    // read viewModel != null ? viewModel.userName() : null
                    viewModelUserName = (viewModel) != null ? viewModel.userName() : null;
            }
            // 0x64 is phoneNumber, view model or full refresh.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(2, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.getValue()
                        javaLangStringViewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
            }
            // 0x68 is aliasName, view model or full refresh. The one value feeds both contactAlias
            // and contactAliasItem.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.aliasName
                        viewModelAliasName = viewModel.getAliasName();
                    }
                    updateLiveDataRegistration(3, viewModelAliasName);


                    if (viewModelAliasName != null) {
                        // read viewModel.aliasName.getValue()
                        javaLangStringViewModelAliasNameGetValue = viewModelAliasName.getValue();
                    }
            }
            // 0x70 is avatar, view model or full refresh. A null model or LiveData passes null to
            // the image loader.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatar
                        viewModelAvatar = viewModel.getAvatar();
                    }
                    updateLiveDataRegistration(4, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.getValue()
                        javaLangStringViewModelAvatarGetValue = viewModelAvatar.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // The image is loaded from the avatar string by the app's
            // ContactsBindingAdapter.loadImage.
            com.selnolix.konkaim.ui.contacts.adapter.ContactsBindingAdapter.loadImage(this.avatar, javaLangStringViewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The unboxed value is false whenever the LiveData or its value is null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.blacklistSwitch, javaLangBooleanViewModelBlackListSwitchGetValueGetBoolean);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactAlias, javaLangStringViewModelAliasNameGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactAliasItem, javaLangStringViewModelAliasNameGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.contactCollectionSwitch, javaLangBooleanViewModelContactCollectionSwitchGetValueGetBoolean);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null model sets the name text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactName, viewModelUserName);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, javaLangStringViewModelPhoneNumberGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.blackListSwitch
        flag 1 (0x2L): viewModel.contactCollectionSwitch
        flag 2 (0x4L): viewModel.phoneNumber
        flag 3 (0x8L): viewModel.aliasName
        flag 4 (0x10L): viewModel.avatar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
