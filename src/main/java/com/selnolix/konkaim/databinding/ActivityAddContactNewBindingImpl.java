/*
 * Keeps the add-contact screen's views in step with an AddContactViewModel. Five UnPeekLiveData
 * values drive these views: the loading panel's visibility, the delete button's visibility, the
 * phone text, the switch's checked state, and the add button's enabled state and background.
 * setViewModle, invalidateAll and onFieldChange only record dirty bits and request a rebind.
 * executeBindings later takes a snapshot of those bits, re-reads only the affected LiveData and
 * writes only the affected views. Two inverse listeners carry user edits the other way, pushing
 * the switch state and the typed phone number back into the view model.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selnolix.konkaim.BR;
import com.selnolix.konkaim.R;

public class ActivityAddContactNewBindingImpl extends ActivityAddContactNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 6 to 14 of the bindings array, for views found by id. Slots 0 to 5
     * are the views that carry binding tags, which this class writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root ConstraintLayout of the layout, taken from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // inverse binding
    private androidx.databinding.InverseBindingListener contactCollectionSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch's checked state changes, once executeBindings has registered it. It
        // copies isChecked into viewModle.contactCollectionSwitch. When viewModle or that LiveData
        // is null, the toggle is simply not stored.
        @Override
        public void onChange() {
            // Inverse of viewModle.contactCollectionSwitch.getValue()
            //         is viewModle.contactCollectionSwitch.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = contactCollectionSwitch.isChecked();
            // viewModle
            com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel viewModle = mViewModle;
            // viewModle != null
            boolean viewModleJavaLangObjectNull = (viewModle) != (null);
            if (viewModleJavaLangObjectNull) {
                // viewModle.contactCollectionSwitch
                com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> viewModleContactCollectionSwitch = viewModle.getContactCollectionSwitch();
                if (viewModleContactCollectionSwitch != null) {
                    viewModleContactCollectionSwitch.setValue(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener phoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired through the text watcher installed in executeBindings. getTextString reads the
        // EditText's current text as a String, which is then written to viewModle.phoneNumber if
        // both viewModle and that LiveData exist.
        @Override
        public void onChange() {
            // Inverse of viewModle.phoneNumber.getValue()
            //         is viewModle.phoneNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumber);
            // viewModle
            com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel viewModle = mViewModle;
            // viewModle != null
            boolean viewModleJavaLangObjectNull = (viewModle) != (null);
            if (viewModleJavaLangObjectNull) {
                // viewModle.phoneNumber
                com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> viewModlePhoneNumber = viewModle.getPhoneNumber();
                if (viewModlePhoneNumber != null) {
                    viewModlePhoneNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bit layout. 0x1 to 0x10 are the LiveData under local field ids 0 to 4: showLoading,
     * isShowDeletePhone, phoneNumber, addContactBtnEnabled and contactCollectionSwitch. 0x20 means
     * the viewModle variable was replaced, and 0x40 means a full rebind. The initial -1 is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_contact_toolbar, 6);
        sViewsWithIds.put(R.id.ic_back_btn, 7);
        sViewsWithIds.put(R.id.contact_toolbar_title, 8);
        sViewsWithIds.put(R.id.done, 9);
        sViewsWithIds.put(R.id.contact_collection, 10);
        sViewsWithIds.put(R.id.view4, 11);
        sViewsWithIds.put(R.id.textView21, 12);
        sViewsWithIds.put(R.id.textView23, 13);
        sViewsWithIds.put(R.id.add_contact_address, 14);
    }

    public ActivityAddContactNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 15-slot array (indices 0 to 14), using
        // binding tags and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityAddContactNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields, matching ids 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange. The slots are cast and passed in the exact
        // order of the superclass constructor's parameters.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.Switch) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.EditText) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[11]
        );
        // Clears the binding tags on the tagged views once mapping has found them, so the tags no
        // longer hold binding markers.
        this.addContact.setTag(null);
        this.contactCollectionSwitch.setTag(null);
        this.deletePhoneNumber.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumber.setTag(null);
        setRootTag(root);
        // Queues the first pass with the 0x40 bit, so listeners get installed and every value is
        // read before the screen shows data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x40 is part of every mask tested in
            // executeBindings. That one bit alone re-reads every value and reinstalls the
            // listeners.
            mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it now, so several changes made in a row
        // are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModle id is recognised; any other id returns false so the caller knows
        // nothing was set. A value of the wrong type fails at the cast.
        if (BR.viewModle == variableId) {
            setViewModle((com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModle(@Nullable com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel ViewModle) {
        this.mViewModle = ViewModle;
        synchronized (this) {
            // 0x20 sits in every per-field mask, so a new view model causes all five LiveData to
            // be re-read and re-observed.
            mDirtyFlags |= 0x20L;
        }
        // Lets observers of this binding's @Bindable viewModle property hear about the
        // replacement.
        notifyPropertyChanged(BR.viewModle);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the LiveData was registered under in executeBindings. Ids outside
        // 0 to 4 return false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewModleShowLoading((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModleIsShowDeletePhone((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModlePhoneNumber((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeViewModleAddContactBtnEnabled((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewModleContactCollectionSwitch((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModleShowLoading(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModleShowLoading, int fieldId) {
        // LiveData changes arrive with BR._all. A true result makes the base class request a
        // rebind that now includes bit 0x1.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModleIsShowDeletePhone(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModleIsShowDeletePhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModlePhoneNumber(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.String> ViewModlePhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModleAddContactBtnEnabled(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModleAddContactBtnEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModleContactCollectionSwitch(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModleContactCollectionSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A change that arrives while views
            // are being written sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModleShowLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModleShowLoading = null;
        boolean viewModleShowLoadingGetValue = false;
        int viewModleIsShowDeletePhoneViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModleIsShowDeletePhone = null;
        boolean viewModleIsShowDeletePhoneGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModlePhoneNumber = null;
        java.lang.String viewModlePhoneNumberGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModleAddContactBtnEnabled = null;
        boolean viewModleAddContactBtnEnabledGetValue = false;
        android.graphics.drawable.Drawable addContactViewGetContextGetDrawableViewModleAddContactBtnEnabledGetValueBoolea = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModleContactCollectionSwitch = null;
        boolean viewModleContactCollectionSwitchGetValue = false;
        com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel viewModle = mViewModle;

        // 0x7f covers all seven stored bits, so the reads are skipped when nothing is pending.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 is 0x40, 0x20 and 0x1 combined. For example, a change to isShowDeletePhone
            // alone sets only 0x2, so this block and the loading visibility update are both
            // skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModle.showLoading
                if (viewModle != null) {
                    viewModleShowLoading = viewModle.getShowLoading();
                }
                // Observes whichever LiveData the current view model returns, under id 0, so later
                // value changes come back through onFieldChange with id 0. A null view model
                // passes null here.
                updateLiveDataRegistration(0, viewModleShowLoading);

                // read viewModle.showLoading.getValue()
                viewModleShowLoadingGetValue = ViewDataBinding.safeUnbox((viewModleShowLoading != null) ? (viewModleShowLoading.getValue()) : (null));
                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModleShowLoadingGetValue) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read viewModle.showLoading.getValue() ? View.VISIBLE : View.GONE
                viewModleShowLoadingViewVISIBLEViewGONE = ((viewModleShowLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModle.isShowDeletePhone
                if (viewModle != null) {
                    viewModleIsShowDeletePhone = viewModle.isShowDeletePhone();
                }
                updateLiveDataRegistration(1, viewModleIsShowDeletePhone);

                // read viewModle.isShowDeletePhone.getValue()
                viewModleIsShowDeletePhoneGetValue = ViewDataBinding.safeUnbox((viewModleIsShowDeletePhone != null) ? (viewModleIsShowDeletePhone.getValue()) : (null));
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModleIsShowDeletePhoneGetValue) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read viewModle.isShowDeletePhone.getValue() ? View.VISIBLE : View.GONE
                viewModleIsShowDeletePhoneViewVISIBLEViewGONE = ((viewModleIsShowDeletePhoneGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModle.phoneNumber
                if (viewModle != null) {
                    viewModlePhoneNumber = viewModle.getPhoneNumber();
                }
                updateLiveDataRegistration(2, viewModlePhoneNumber);

                // Without a LiveData the text stays null, and null is what setText receives
                // further down.
                if (viewModlePhoneNumber != null) {
                    // read viewModle.phoneNumber.getValue()
                    viewModlePhoneNumberGetValue = viewModlePhoneNumber.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModle.addContactBtnEnabled
                if (viewModle != null) {
                    viewModleAddContactBtnEnabled = viewModle.getAddContactBtnEnabled();
                }
                updateLiveDataRegistration(3, viewModleAddContactBtnEnabled);

                // read viewModle.addContactBtnEnabled.getValue()
                viewModleAddContactBtnEnabledGetValue = ViewDataBinding.safeUnbox((viewModleAddContactBtnEnabled != null) ? (viewModleAddContactBtnEnabled.getValue()) : (null));
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModleAddContactBtnEnabledGetValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read viewModle.addContactBtnEnabled.getValue() ? add_contact_bg_selector : add_contact_bg_select
                addContactViewGetContextGetDrawableViewModleAddContactBtnEnabledGetValueBoolea = viewModleAddContactBtnEnabledGetValue ?
                        AppCompatResources.getDrawable(addContact.getContext(), R.drawable.add_contact_bg_selector) :
                        AppCompatResources.getDrawable(addContact.getContext(), R.drawable.add_contact_bg_select);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModle.contactCollectionSwitch
                if (viewModle != null) {
                    viewModleContactCollectionSwitch = viewModle.getContactCollectionSwitch();
                }
                updateLiveDataRegistration(4, viewModleContactCollectionSwitch);

                // read viewModle.contactCollectionSwitch.getValue()
                viewModleContactCollectionSwitchGetValue = ViewDataBinding.safeUnbox((viewModleContactCollectionSwitch != null) ? (viewModleContactCollectionSwitch.getValue()) : (null));
            }
        }
        // batch finished

        if ((dirtyFlags & 0x68L) != 0) {
            ViewBindingAdapter.setBackground(addContact, addContactViewGetContextGetDrawableViewModleAddContactBtnEnabledGetValueBoolea);
            // The enabled state and the background come from the same boolean, so they cannot
            // disagree.
            this.addContact.setEnabled(viewModleAddContactBtnEnabledGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // setChecked only touches the switch when its state differs. This keeps the inverse
            // listener from writing the same value back in a loop.
            CompoundButtonBindingAdapter.setChecked(this.contactCollectionSwitch, viewModleContactCollectionSwitchGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are installed only on a full rebind, from the constructor's invalidateAll
            // or a later one. The null arguments mean no extra callbacks are added besides the
            // inverse listeners.
            CompoundButtonBindingAdapter.setListeners(this.contactCollectionSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, contactCollectionSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.deletePhoneNumber.setVisibility(viewModleIsShowDeletePhoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.loading.setVisibility(viewModleShowLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // setText skips the write when the text is unchanged. That keeps the cursor in place
            // and stops the text watcher from echoing the value back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, viewModlePhoneNumberGetValue);
        }
    }
}
