/*
 * Binds one APPInfo to the "more apps" row. setAppInfo stores it, sets bit 0x2 of a dirty mask
 * held under this object's lock and requests a rebind, and executeBindings later writes the name
 * and icon URL to the views and reuses the name as the icon's content description. Bit 0x1 is set
 * when the included progress binding reports a whole-object change, and bit 0x4 on a full
 * invalidation. Every pass clears the mask, refreshes the row's views only when 0x2 or 0x4 was
 * set, and then runs the included binding.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnolix.common.R;

import unnamed.BindingIds;
import unnamed.ListItemBindingAdapters;

public class AppMoreRecyclerViewItemBindingImpl extends AppMoreRecyclerViewItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the icon, 2 the name and 3 the included binding. No views
        // are looked up by id, so sViewsWithIds stays null, and the include layout id comes from
        // the common module's R.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"progress_buttom"},
            new int[] {3},
            new int[] {R.layout.progress_buttom});
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AppMoreRecyclerViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public AppMoreRecyclerViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.selnolix.common.databinding.ProgressButtomBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        setContainedBinding(this.appMoreProgress);
        this.appName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x4 and invalidates the included binding, so the
        // first pass fills everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        appMoreProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appMoreProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BindingIds.appInfo returns false and leaves mAppInfo unchanged.
        if (BindingIds.appInfo == variableId) {
            setAppInfo((com.selnolix.router.bean.APPInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppInfo(@Nullable com.selnolix.router.bean.APPInfo AppInfo) {
        this.mAppInfo = AppInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of the appInfo property are told before the rebind is queued, and the views
        // themselves change only on the next executeBindings.
        notifyPropertyChanged(BindingIds.appInfo);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appMoreProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressButton((com.selnolix.common.databinding.ProgressButtomBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeProgressButton(com.selnolix.common.databinding.ProgressButtomBinding ProgressButton, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        java.lang.String appInfoAppName = null;
        com.selnolix.router.bean.APPInfo appInfo = mAppInfo;
        java.lang.String appInfoIconUrl = null;

        // Example: setAppInfo(x) makes the mask 0x2, and 0x2 & 0x6 = 0x2, so the name, icon and
        // description refresh. A mask of 0x1 alone skips straight to the included binding.
        if ((dirtyFlags & 0x6L) != 0) {



                if (appInfo != null) {
                    // read appInfo.appName
                    appInfoAppName = appInfo.getAppName();
                    // read appInfo.iconUrl
                    appInfoIconUrl = appInfo.getIconUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ListItemBindingAdapters.setLoadImageWidth(this.icon, appInfoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appName, appInfoAppName);
            // The content description is set only when the build SDK level reported by the binding
            // is 4 or higher. Below that, the icon keeps its previous description.
            if (getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(appInfoAppName);
            }
        }
        executeBindingsOn(appMoreProgress);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressButton
        flag 1 (0x2L): appInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
