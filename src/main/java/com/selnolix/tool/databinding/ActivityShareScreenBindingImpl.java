/*
 * Binds activity_share_screen's two Boolean variables to its views. Each setter stores the value,
 * sets its dirty bit (0x1 for isEmpty, 0x2 for isCast) and requests a rebind, while invalidateAll
 * sets 0x4. executeBindings takes and zeroes the bits. It recomputes the isEmpty-driven
 * visibilities when 0x1 or 0x4 is set, and the isCast-driven text, background, icon visibility and
 * title when 0x2 or 0x4 is set, so a change to one variable never touches the other's views.
 */
package com.selnolix.tool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selnolix.tool.R;

import unnamed.BR;

public class ActivityShareScreenBindingImpl extends ActivityShareScreenBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // empty_img and device_list have ids but no binding expressions and sit in slots 6 and 7.
        // Slot 0 is the root and slots 1 to 5 hold the views that executeBindings writes, which
        // gives mapBindings 8 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_img, 6);
        sViewsWithIds.put(R.id.device_list, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    public final android.widget.ScrollView mboundView4;

    public ActivityShareScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityShareScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Slots 0, 3 and 4 are not fields of the parent, so they are held here. Each bound view's
        // tag is cleared once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ScrollView) bindings[4];
        this.mboundView4.setTag(null);
        this.shareDevice.setTag(null);
        this.shareIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the bits to 0x4, so the first executeBindings applies both blocks even though
        // neither setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than OR-ing them. Bit 0x4 is in both masks 0x5 and
                // 0x6, so any pending 0x1 or 0x2 change is still covered.
                mDirtyFlags = 0x4L;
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
        // variable is cast without a check, so a non-Boolean value for either id throws
        // ClassCastException. An unrelated id returns false and changes nothing.
        if (BR.isEmpty == variableId) {
            setIsEmpty((Boolean) variable);
        }
        else if (BR.isCast == variableId) {
            setIsCast((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEmpty(@Nullable Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The view update is deferred: requestRebind schedules executeBindings instead of running
        // it, so setter calls made back to back can share one pass.
        notifyPropertyChanged(BR.isEmpty);
        super.requestRebind();
    }
    @Override
    public void setIsCast(@Nullable Boolean IsCast) {
        this.mIsCast = IsCast;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCast);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsEmpty = mIsEmpty;
        int isEmptyViewVISIBLEViewGONE = 0;
        int isEmptyViewGONEViewVISIBLE = 0;
        java.lang.Boolean IsCast = mIsCast;
        java.lang.String isCastShareScreenStopTitleShareScreenStartTitle = null;
        java.lang.String isCastShareStopShareStartButtonAndroidStringShareScreenStopButtonAndroidStringShareScreenStart = null;
        android.graphics.drawable.Drawable isCastShareStopShareStartShareButtonAndroidDrawableShareScreenStopBgShareButtonAndroidDrawableShareScreenStartBg = null;
        int isCastViewGONEViewVISIBLE = 0;

        // Mask 0x5 is the isEmpty bit or the invalidate bit. Example: isEmpty true gives
        // mboundView3 VISIBLE and mboundView4 GONE; false or null gives the reverse.
        if ((dirtyFlags & 0x5L) != 0) {
            // a null IsEmpty counts as false
            boolean safeUnboxIsEmpty = ViewDataBinding.safeUnbox(IsEmpty);
            if (((dirtyFlags & 0x5L) != 0)) {
                if (safeUnboxIsEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            isEmptyViewVISIBLEViewGONE = ((safeUnboxIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            isEmptyViewGONEViewVISIBLE = ((safeUnboxIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x6 is the isCast bit or the invalidate bit. Example: setIsCast(true) alone leaves
        // dirtyFlags at 0x2, and 0x2 & 0x5 is 0, so the empty-state views are skipped. Meanwhile
        // shareDevice gets the share_screen_stop text and background, shareIcon goes GONE and
        // titleText shows share_screen_stop_title.
        if ((dirtyFlags & 0x6L) != 0) {
            // a null IsCast counts as false
            boolean safeUnboxIsCast = ViewDataBinding.safeUnbox(IsCast);
            if (((dirtyFlags & 0x6L) != 0)) {
                if (safeUnboxIsCast) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }

            isCastShareStopShareStartButtonAndroidStringShareScreenStopButtonAndroidStringShareScreenStart = this.shareDevice.getResources().getString((safeUnboxIsCast) ? (R.string.share_screen_stop) : (R.string.share_screen_start));
            isCastShareStopShareStartShareButtonAndroidDrawableShareScreenStopBgShareButtonAndroidDrawableShareScreenStartBg = ((safeUnboxIsCast) ? (AppCompatResources.getDrawable(this.shareDevice.getContext(), R.drawable.share_screen_stop_bg)) : (AppCompatResources.getDrawable(this.shareDevice.getContext(), R.drawable.share_screen_start_bg)));
            isCastViewGONEViewVISIBLE = ((safeUnboxIsCast) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            isCastShareScreenStopTitleShareScreenStartTitle = ((safeUnboxIsCast) ? (this.titleText.getResources().getString(R.string.share_screen_stop_title)) : (this.titleText.getResources().getString(R.string.share_screen_start_title)));
        }
        // The values computed above are applied only when the same mask matched, so views are
        // never written with the null or 0 starting values.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.setBackground(this.shareDevice, isCastShareStopShareStartShareButtonAndroidDrawableShareScreenStopBgShareButtonAndroidDrawableShareScreenStartBg);
            TextViewBindingAdapter.setText(this.shareDevice, isCastShareStopShareStartButtonAndroidStringShareScreenStopButtonAndroidStringShareScreenStart);
            this.shareIcon.setVisibility(isCastViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.titleText, isCastShareScreenStopTitleShareScreenStartTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView3.setVisibility(isEmptyViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(isEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
