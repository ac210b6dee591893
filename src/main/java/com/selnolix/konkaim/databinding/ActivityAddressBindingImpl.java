/*
 * Binds an AddressViewModel to the address screen. Its two UnPeekLiveData flags control whether
 * the side bar and the "no search result" panel are visible. setViewModle, invalidateAll and
 * onFieldChange only set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings then takes a snapshot of those bits, re-reads and re-observes only the flags
 * whose masks match, and updates only the two matching views. No user input flows back into the
 * view model.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.BR;
import com.selnolix.konkaim.R;

public class ActivityAddressBindingImpl extends ActivityAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 3 to 18 for views found by id. Slots 0 to 2 are the tagged
        // views this class updates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search, 3);
        sViewsWithIds.put(R.id.recycleview_father, 4);
        sViewsWithIds.put(R.id.address_recycleview, 5);
        sViewsWithIds.put(R.id.imageView16, 6);
        sViewsWithIds.put(R.id.search_tip, 7);
        sViewsWithIds.put(R.id.havenopermiss, 8);
        sViewsWithIds.put(R.id.imageView6, 9);
        sViewsWithIds.put(R.id.address_btn, 10);
        sViewsWithIds.put(R.id.textView13, 11);
        sViewsWithIds.put(R.id.have_no_address, 12);
        sViewsWithIds.put(R.id.imageView10, 13);
        sViewsWithIds.put(R.id.textView18, 14);
        sViewsWithIds.put(R.id.loading_icon, 15);
        sViewsWithIds.put(R.id.spin_kit, 16);
        sViewsWithIds.put(R.id.address_toolbar, 17);
        sViewsWithIds.put(R.id.ic_address_back_btn, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit layout. 0x1 is isShowSide (local field 0), 0x2 is isShowSearchNone (local field 1), 0x4
     * means the view model was replaced, and 0x8 means a full rebind. The initial -1 is replaced
     * by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 19 slots, indices 0 to 18, filled from binding tags and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the local field ids 0 and 1 used in executeBindings and onFieldChange. The
        // casts must follow the superclass parameter order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.selnolix.konkaim.ui.home.view.WaveSideBarView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
        );
        // Clears the binding tags left on the three tagged views after mapping.
        this.haveNoSearchContact.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.slideRecycle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks, 0xd and 0xe, so this single bit re-reads both flags.
                mDirtyFlags = 0x8L;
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
        // Other variable ids return false; a value that is not an AddressViewModel fails at the
        // cast.
        if (BR.viewModle == variableId) {
            setViewModle((com.selnolix.konkaim.ui.home.viewModel.AddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModle(@Nullable com.selnolix.konkaim.ui.home.viewModel.AddressViewModel ViewModle) {
        this.mViewModle = ViewModle;
        synchronized(this) {
            // 0x4 is part of both masks, so a new view model re-observes both flags.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModle);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the registrations in executeBindings; an unknown id returns false and no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModleIsShowSide((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModleIsShowSearchNone((com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModleIsShowSide(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModleIsShowSide, int fieldId) {
        // LiveData changes come with BR._all; returning true makes the base class request a rebind
        // that includes bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModleIsShowSearchNone(com.selnolix.konkaim.util.UnPeekLiveData<java.lang.Boolean> ViewModleIsShowSearchNone, int fieldId) {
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
            // The bits are copied and cleared together under the lock, so bits set during the pass
            // wait for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModleIsShowSideViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModleIsShowSide = null;
        boolean viewModleIsShowSideGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModleIsShowSearchNone = null;
        int viewModleIsShowSearchNoneViewVISIBLEViewGONE = 0;
        boolean viewModleIsShowSearchNoneGetValue = false;
        com.selnolix.konkaim.ui.home.viewModel.AddressViewModel viewModle = mViewModle;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is 0x8, 0x4 and 0x1 combined. For example, a change to isShowSearchNone
                // alone sets only 0x2, and 0x2 & 0xd is 0, so isShowSide is not re-read and
                // slideRecycle is left as it is.
                if (((dirtyFlags & 0xdL) != 0)) {
                    if (viewModle != null) {
                        // read viewModle.isShowSide
                        viewModleIsShowSide = viewModle.isShowSide();
                    }
                    // Observes the current view model's LiveData under id 0, so its changes return
                    // through onFieldChange; null is passed when there is no view model.
                    updateLiveDataRegistration(0, viewModleIsShowSide);

                    // read viewModle.isShowSide.getValue()
                    viewModleIsShowSideGetValue = ViewDataBinding.safeUnbox((viewModleIsShowSide != null) ? (viewModleIsShowSide.getValue()) : (null));
                    if ((dirtyFlags & 0xdL) != 0) {
                        if(viewModleIsShowSideGetValue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                }

                // 0xe is 0x8, 0x4 and 0x2 combined, so it runs on a full rebind, on a new view
                // model, or on a change to isShowSearchNone.
                if (((dirtyFlags & 0xeL) != 0)) {
                    if (viewModle != null) {
                        // read viewModle.isShowSearchNone
                        viewModleIsShowSearchNone = viewModle.isShowSearchNone();
                    }
                    // Observes the current view model's LiveData under id 1 so its changes come
                    // back through onFieldChange.
                    updateLiveDataRegistration(1, viewModleIsShowSearchNone);

                    // read viewModle.isShowSearchNone.getValue()
                    viewModleIsShowSearchNoneGetValue = ViewDataBinding.safeUnbox((viewModleIsShowSearchNone != null) ? (viewModleIsShowSearchNone.getValue()) : (null));

                    if ((dirtyFlags & 0xeL) != 0) {
                        if(viewModleIsShowSearchNoneGetValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                    // read viewModle.isShowSearchNone.getValue() ? View.VISIBLE : View.GONE
                    viewModleIsShowSearchNoneViewVISIBLEViewGONE = ((viewModleIsShowSearchNoneGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // Uses the value read in the isShowSide block above, under the same 0xd mask, so
                // it is computed only when that value is fresh.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModle.isShowSide.getValue() ? View.VISIBLE : View.GONE
                    viewModleIsShowSideViewVISIBLEViewGONE = ((viewModleIsShowSideGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // The panel is VISIBLE when isShowSearchNone holds true and GONE otherwise, including
            // when there is no view model.
            this.haveNoSearchContact.setVisibility(viewModleIsShowSearchNoneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The WaveSideBarView follows isShowSide, and is written only when its flag was
            // re-read in this pass.
            this.slideRecycle.setVisibility(viewModleIsShowSideViewVISIBLEViewGONE);
        }
    }
}
